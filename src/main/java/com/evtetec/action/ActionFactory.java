/*
 * Hands out one shared BaseAction per class name: it is created by reflection on first request,
 * cached in a static map, and reused afterwards. The public Class overload delegates to the
 * synchronized String overload, so all lookups and creations run one at a time. A cached instance
 * is reset with the factory object and then bound to the new request. If the class cannot be
 * instantiated, or does not extend BaseAction, a HorizonException is thrown instead.
 */
package com.evtetec.action;

import com.evtetec.exception.HorizonException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Action工厂类。<br>
 * 通过本类获得指定名称的Action<br>
 * <br>
 * Action以单例模式创建和保存<br>
 */
public class ActionFactory {
    /**
     * Action对象容器。<br>
     * key: Action名称（className）<br>
     * value: Action对象
     */
    private static final Map MAP_ACTION_CONTAINER = new HashMap();

    /**
     * 工厂类对象。<br>
     * 唯一一个，调用单例Action的reset()方法时使用<br>
     */
    private static ActionFactory ACTIONFACTORY = new ActionFactory();
    
    /**
     * 私有化默认构造方法
     */
    private ActionFactory() {
		super();
	}
    
    /**
     * 通过Action类获得相应的Action对象。<br>
     * 
     * @param request HTTP请求对象。<br>
     * @param actionClass 需要得到的Action对应的类。<br>
     * @return Action对象。<br>
     */
    public static BizAction getActionInstance(HttpServletRequest request, Class actionClass)
    {
        // A null class yields null rather than an exception.
        if(actionClass == null)
        {
            return null;
        }
        
        BizAction bizAction = getActionInstance(request, actionClass.getName());
        
        return bizAction;
    }

    /**
     * 通过Action类名得相应的Action对象。<br>
     * 
     * @param request HTTP请求对象。<br>
     * @param actionClassName 需要得到的Action对应的ClassName。<br>
     * @return Action对象。<br>
     */
    private static synchronized BizAction getActionInstance(HttpServletRequest request, String actionClassName)
    {
        //如果容器内有Action则从容器中取得
        if (MAP_ACTION_CONTAINER.containsKey(actionClassName)) 
        { 
            BaseAction ba = (BaseAction) MAP_ACTION_CONTAINER.get(actionClassName);
            // reset runs before the new request is bound, and it receives the single factory
            // object held in ACTIONFACTORY.
            ba.reset(ACTIONFACTORY);
            ba.setRequest(request);
            
            return ba;
        }
        
        //如果容器内没有Action则新建
        HorizonException horizonEx = null;
        Object object = null;

        try 
        {
            // newInstance needs an accessible no-argument constructor; any failure lands in the
            // catch below.
            object = Class.forName(actionClassName).newInstance();
        }
        catch (Exception ex) 
        {            
            //控制台输出错误信息
            ex.printStackTrace();
            
            // object stays null here, so control skips the block below and reaches the final
            // throw.
            horizonEx = new HorizonException(ex.getMessage());
        }

        if (object != null) 
        {	        	        
            if(object instanceof BaseAction)
            {
		        BaseAction ba = (BaseAction) object;
		        ba.setRequest(request);
		        
		        // Only BaseAction instances are cached, and the request is bound before caching.
		        MAP_ACTION_CONTAINER.put(actionClassName, ba);
		        
		        return ba;
            }
            else
            {
            	horizonEx = new HorizonException(actionClassName + "：未继承自" + BaseAction.class.getName() + "。");
            }
        }

        // Reached only when instantiation failed or the class is not a BaseAction; horizonEx is
        // set on both paths.
        throw horizonEx;
    }
}
