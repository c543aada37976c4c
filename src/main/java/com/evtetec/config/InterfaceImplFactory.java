/*
 * Builds implementation objects for named interfaces from the root configuration, by instantiating
 * the configured class name through reflection. Entries marked singleton are cached by name in
 * this factory's map; other entries produce a new object on every call. As an Observer, update
 * empties the cache, so later calls rebuild objects from the configuration. Lookup and clearing
 * are both synchronized on the single factory instance.
 */
package com.evtetec.config;

import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.InterfaceImpls;
import com.evtetec.exception.HorizonException;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 接口实现类的管理类
 */
public class InterfaceImplFactory implements Observer{

	//单例模式，唯一实例
	private static InterfaceImplFactory INSTANCE;

	//接口实现类对象容器
	private Map mapInterfaceImplObjectContainer;

	/**
	 * 构造方法，实例化各个成员变量
	 *
	 */
	private InterfaceImplFactory() 
	{
		mapInterfaceImplObjectContainer = new HashMap(10);
	}

	/**
	 * 取得类对象（双重机锁单例模式）
	 * @return 唯一实例
	 */
	public static InterfaceImplFactory getInstance() 
	{
		// The instance is created lazily on first call; later calls return it without locking.
		if (INSTANCE != null)
		{
			return INSTANCE;
		} 
		else 
		{
			synchronized (InterfaceImplFactory.class) 
			{
				if (INSTANCE == null)
				{
					INSTANCE = new InterfaceImplFactory();
				}
			}
		}
		return INSTANCE;
	}
	
	/**
	 * 通过接口名称获得对应的接口实现类
	 * @param name name 接口名称
	 * @return 接口实现类对象
	 */
	public synchronized Object getInterfaceImplObject(String name) throws HorizonException
	{
	    //检查参数是否合法
	    if(name == null || name.trim().length() == 0)
	    {
	        String msg = "非法的参数值。name: " + name;
	        
	        throw new HorizonException(msg);
	    }
		//取得接口实现类对象
	    Object obj = mapInterfaceImplObjectContainer.get(name);
	    // A cache hit returns at once, without consulting the configuration again.
	    if(obj != null)
	    {
	        return obj;
	    }
	    
	    //取得相应的配置信息
	    ConfigurationInfo cii 
	    	= ConfigurationInfoFactory.getConfigurationInfo();
	    
	    InterfaceImpls ii = cii.getInterfaceImpls(name);
	    // Both blank names and names with no configuration entry end in a HorizonException.
	    if(ii == null)
	    {
	        String msg = "没有名称对应的接口实现配置信息。name: " + name;
	        
	        throw new HorizonException(msg);
	    }
	    
	    String className = ii.getClassName();
	    
	    //产生实现类对象
	    try
	    {
			// Each reflection failure is wrapped with its own message while keeping the original
			// cause.
			obj = Class.forName(className).newInstance();
		}
	    catch (ClassNotFoundException ex)
		{
	        String msg = "找不到相应的接口实现类。className: " + className;
            throw new HorizonException(msg, ex);
		}
	    catch (IllegalAccessException ex)
		{
	        String msg = "产生接口实现类对象时发生错误访问异常。className: " + className;
            throw new HorizonException(msg, ex);
		}
	    catch (InstantiationException ex)
		{
	        String msg = "产生接口实现类对象时发生实例化异常。className: " + className;
            throw new HorizonException(msg, ex);
		}
	    catch (Exception ex)
		{
	        String msg = "产生接口实现类对象时发生未知异常。className: " + className;
            throw new HorizonException(msg, ex);
		}
	    
		//如果为单例模式，则放入容器
	    if(ii.isSingleton())
	    {
	        // Non-singleton objects are never stored, so each call returns a fresh one.
	        mapInterfaceImplObjectContainer.put(name, obj);
	    }
        
		return obj;
	}
	
    /**
     * 构建注册为此对象的观察者时，调用该方法
     * 
     * @param o 发生改变的被观察者对象
     * @param arg 传入的param
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public synchronized void update(Observable o, Object arg) 
    {
        // Clears only the cached singletons; the next lookup re-reads configuration and
        // re-instantiates.
        mapInterfaceImplObjectContainer.clear();
    }
}
