/*
 * Holds one process-wide ThreadPoolExecutor behind an eagerly created singleton, used to run
 * Runnables or batches of Callables. init builds the pool, execute and invokeAll submit to it, and
 * destory shuts it down; calling init again replaces the executor with a new pool.
 */
package com.evtetec.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池服务。
 */
public class ThreadPoolService {
	private int COREPOOLSIZE = 5;// 池中所保存的线程数，如果没达到该值就创建新的线程
	private int MAXPOOLSIZE = 10;// 池中所容纳的最大线程数
	private static final int KEEPALIVETIME = 10;// 线程的生命周期
	private static TimeUnit UNIT = TimeUnit.MILLISECONDS;// 指定生命周期的单位毫秒级
	private static int MAXTASKSIZE = 10;// 任务队列容量
	public static final long DEFAULT_TASK_TIMEOUT = 1000L;// 1000毫秒
	private RejectedExecutionHandler handler;

	private ThreadPoolExecutor executorService;

	private static ThreadPoolService poolService = new ThreadPoolService();

	private ThreadPoolService() {
		init();
	}

	public static ThreadPoolService instance()
	{
		return poolService;
	}

	public void init() {
		/**
		 * AbortPolicy表示要抛异常；CallerRunsPolicy：只用调用者所在线程来运行任务；DiscardOldestPolicy:丢弃最老的一个请求，
		 * 也就是即将被执行的任务，并尝试再次提交；DiscardPolicy：直接丢弃
		 */
		handler = new ThreadPoolExecutor.CallerRunsPolicy();
		// 一个基于链接节点的、有界的 blocking queue
		BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
				MAXTASKSIZE);
		// With 5 core threads, a queue of 10 and at most 10 threads, a busy pool runs tasks 1–5 on
		// new threads, queues 6–15, starts threads for 16–20 and runs the 21st on the caller's
		// thread; threads above 5 end after 10 ms idle.
		executorService = new ThreadPoolExecutor(COREPOOLSIZE, MAXPOOLSIZE,
				KEEPALIVETIME, UNIT, workQueue, handler);
	}

	public void execute(Runnable task) {
		executorService.execute(task);
	}

	public <T> List<T> invokeAll(Collection<Callable<T>> tasks) {
		// The default timeout grows with batch size: 3 tasks get 3 × 1000 = 3000 ms.
		return invokeAll(tasks, tasks.size() * DEFAULT_TASK_TIMEOUT);
	}

	public <T> List<T> invokeAll(Collection<Callable<T>> tasks, long timeout) {
		List<T> lstFutures = new ArrayList<T>(tasks.size());
		try {
			List<Future<T>> futures = null;
			// A negative timeout waits for every task; otherwise tasks unfinished at the deadline
			// are cancelled.
			if (timeout < 0) {
				futures = executorService.invokeAll(tasks);
			} else {
				futures = executorService.invokeAll(tasks, timeout,
						TimeUnit.MILLISECONDS);
			}

			for (Future<T> future : futures) {
				try {
					// Failed or cancelled tasks are only printed and skipped, so the list can be
					// shorter than tasks and its positions need not match them.
					lstFutures.add(future.get());
				} catch (ExecutionException | CancellationException e) {
					e.printStackTrace();
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return lstFutures;
	}

	public void destory(long timeout) {
		if (executorService == null || executorService.isShutdown()) {
			return;
		}
		// After shutdown, CallerRunsPolicy discards rejected tasks instead of running them, so
		// execute no longer runs anything.
		executorService.shutdown();
		try {
			executorService.awaitTermination(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public boolean poolIsShutdown() {
		return executorService.isShutdown();
	}
}
