package com.evtetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * 线程池服务：超时的任务被取消时保留已完成任务的结果；关闭线程池时不必等到超时。
 */
public class ThreadPoolServiceTest {

    private static Callable<String> task(final String result, final long millis) {
        return new Callable<String>() {
            public String call() throws Exception {
                Thread.sleep(millis);
                return result;
            }
        };
    }

    @Test
    public void resultsOfFinishedTasksAreKeptWhenOthersTimeOut() {
        List<Callable<String>> tasks = new ArrayList<Callable<String>>();
        tasks.add(task("fast", 0));
        tasks.add(task("slow", 5000));
        assertEquals(Arrays.asList(new String[] {"fast"}), ThreadPoolService.instance().invokeAll(tasks, 500));
    }

    @Test
    public void destoryShutsDownAnIdlePoolAtOnce() {
        ThreadPoolService pool = ThreadPoolService.instance();
        long start = System.currentTimeMillis();
        try {
            pool.destory(3000);
            assertTrue(pool.poolIsShutdown());
            assertTrue(System.currentTimeMillis() - start < 2000);
        } finally {
            pool.init();
        }
    }
}
