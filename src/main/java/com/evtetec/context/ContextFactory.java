/*
 * Gives each thread its own context object, created by reflection from the class name in the
 * system configuration and kept in a thread-local slot. getContext and getContextSetter return the
 * same per-thread instance under two interfaces. The single instance is an Observer: any update
 * call swaps in a fresh ThreadLocal, so every thread builds a new context on its next access.
 * update must run at least once before the first lookup, because the ThreadLocal is only assigned
 * there.
 */
package com.evtetec.context;

import com.evtetec.config.SystemConfigInfoFactory;
import com.evtetec.config.info.SystemConfigInfo;
import com.evtetec.exception.HorizonException;

import java.util.Observable;
import java.util.Observer;

/**
 * 上下文对象控制器。
 * <p>
 * 所有controller都可以使用此类获取上下文对象。
 * <br>
 * 通过<code>ContextFactory.getContext();</code>。
 * <p>
 * 根据所配置的上下文class名称生成上下文实例。并将上下文实例放入本地变量当中。
 */
public class ContextFactory implements Observer {

	private static ContextFactory INSTANCE = new ContextFactory();

	private static ThreadLocal threadLocalAbstractContext;

	private ContextFactory() {

	}

	static ContextFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * 返回系统Context。
	 * <p>
	 * 在controller中可以通过<code>ContextFactory.getContext()</code>
	 * 的静态方法返回上下文对象。在java中可以直接操作返回的Context类。
	 * </p>
	 *
	 * @return 发起URL Request的用户上下文对象。
	 */
	public static Context getContext() {
		Context context = getAbstractContext();
		return context;
	}

	/**
	 * 返回系统ContextSetter，可调用其方法向上下文中放置相应对象。
	 *
	 * @return ContextSetter接口的引用。
	 */
	static ContextSetter getContextSetter() {
		ContextSetter contextSetter = getAbstractContext();
		return contextSetter;
	}

	/**
	 * 返回当前线程的上下文，若尚不存在则新建并放入线程本地变量。
	 */
	private static AbstractContext getAbstractContext() {
		AbstractContext context = (AbstractContext) threadLocalAbstractContext
				.get();
		// A null here also covers an earlier failed creation, so creation is retried on each call
		// until it succeeds.
		if (context == null) {
			context = getNewContext();
			threadLocalAbstractContext.set(context);
		}
		return context;
	}

	/**
	 * 根据系统配置的上下文类名新建上下文实例，失败时返回null。
	 *
	 * @return 新建的上下文实例
	 */
	private static AbstractContext getNewContext() {
		AbstractContext context = null;
		SystemConfigInfo sci = SystemConfigInfoFactory.getSystemConfigInfo();
		String contextClass = sci.getDefaultContext();
		try {
			// Needs a public no-argument constructor; any failure, including the HorizonException
			// below for a class that does not extend AbstractContext, is printed and gives a null
			// result.
			Object obj = Class.forName(contextClass).newInstance();
			if (!(obj instanceof AbstractContext)) {
				throw new HorizonException("系统配置文件中所配置的上下文类未继承自"
						+ AbstractContext.class.getName() + "，类名: "
						+ contextClass);
			}
			context = (AbstractContext) obj;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return context;
	}

	@Override
	public void update(Observable o, Object arg) {
		threadLocalAbstractContext = new ThreadLocal();
	}

}
