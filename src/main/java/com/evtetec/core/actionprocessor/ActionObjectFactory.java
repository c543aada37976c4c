/*
 * Creates action objects by reflection from a class name, either fresh on every call or cached per
 * class name as a singleton. The cache map is null until init runs. update calls init, so an
 * Observable notification clears every cached singleton.
 */
package com.evtetec.core.actionprocessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Action Object工厂类。
 */
public class ActionObjectFactory implements Observer
{
	// 保持单例的action类对象
	private static Map singletonActionObjectContainer = null;

	/**
	 * Replaces the cache with an empty map, discarding all cached singletons. It must run before
	 * the first getActionObject call.
	 */
	public static synchronized void init()
	{
		singletonActionObjectContainer = new HashMap();
	}

	/**
	 * 获得指定的Action类对象。
	 * 
	 * @param actionClass
	 *          Action类（包括包名）。
	 * @param isSingleton
	 *          是否保持单例。
	 * @return Action类对象。
	 * @throws Exception
	 *           发生异常。
	 */
	public static synchronized Object getActionObject(String actionClass, boolean isSingleton) throws Exception
	{
		Object actionObject = null;

		// 保持单例
		if (isSingleton)
		{
			// Cache lookup is keyed by the exact class-name string, so each distinct name gets its
			// own single instance.
			actionObject = singletonActionObjectContainer.get(actionClass);

			// 容器中不存在，创建单例的action类
			if (actionObject == null)
			{
				@SuppressWarnings("rawtypes")
        Class clazz = Class.forName(actionClass);
				// newInstance needs an accessible no-argument constructor; any failure propagates
				// to the caller.
				actionObject = clazz.newInstance();

				// 放入容器
				singletonActionObjectContainer.put(actionClass, actionObject);
			}
		}
		// 每次都创建新的action类对象
		else
		{
			@SuppressWarnings("rawtypes")
      Class clazz = Class.forName(actionClass);
			// Nothing is cached on this path, so every call returns a new object.
			actionObject = clazz.newInstance();
		}

		return actionObject;
	}

	@Override
  public void update(Observable o, Object arg)
  {
		init();
  }
}
