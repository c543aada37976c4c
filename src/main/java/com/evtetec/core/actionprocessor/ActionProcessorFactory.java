/*
 * Holds the one ActionProcessor the system uses, chosen by the class name in the system
 * configuration. The factory is a static singleton, and its processor is built only when an
 * Observable notifies it through update. getActionProcessor therefore returns null until the first
 * notification. After that it returns the same instance until the next notification replaces it.
 */
package com.evtetec.core.actionprocessor;

import com.evtetec.config.SystemConfigInfoFactory;
import com.evtetec.config.info.SystemConfigInfo;
import com.evtetec.exception.HorizonException;

import java.util.Observable;
import java.util.Observer;

/**
 * ActionProcessor工厂类。
 */
public class ActionProcessorFactory implements Observer
{
	/**
	 * 单实例化对象。
	 */
	private static ActionProcessorFactory INSTANCE = new ActionProcessorFactory();

	/**
	 * Null until update runs for the first time.
	 */
	private ActionProcessor actionProcessor;

	/**
	 * 构造函数。
	 */
	private ActionProcessorFactory()
	{

	}

	/**
	 * 获得单实例化对象。
	 * 
	 * @return 单实例化对象。
	 */
	public static ActionProcessorFactory getInstance()
	{
		return INSTANCE;
	}

	/**
	 * 获得ActionProcessor处理类。
	 * 
	 * @return ActionProcessor处理类。
	 */
	public ActionProcessor getActionProcessor()
	{
		return this.actionProcessor;
	}

	/**
	 * 创建ActionProcessor处理类。
	 * 
	 * @return ActionProcessor处理类。
	 */
	private ActionProcessor newActionProcessor()
	{
		SystemConfigInfo sci = SystemConfigInfoFactory.getSystemConfigInfo();
		String processName = sci.getActionProcessor();

		Object obj = null;
		try
		{
			// The configured name must be a class with an accessible no-argument constructor. Any
			// reflective failure is rethrown as the unchecked HorizonException.
			obj = Class.forName(processName).newInstance();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			HorizonException horizonEx = new HorizonException(ex.getMessage());

			throw horizonEx;
		}

		// A class that loads but does not implement ActionProcessor is rejected with a message
		// naming the configured class.
		if (!(obj instanceof ActionProcessor))
		{
			String msg = "所配置的Action处理类未实现 " + ActionProcessor.class.getName() + " 接口：" + processName;
			HorizonException horizonExEx = new HorizonException(msg);

			throw horizonExEx;
		}

		return (ActionProcessor) obj;
	}

	@Override
  public void update(Observable o, Object arg)
  {
		// Each notification builds a new processor instance, so configuration changes take effect
		// on the next request.
		actionProcessor = this.newActionProcessor();
  }
}
