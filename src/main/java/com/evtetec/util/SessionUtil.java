/*
 * Stores and reads per-user values through one Map kept in the HttpSession under an attribute
 * named by the session's own ID, rather than as separate session attributes. Each value is wrapped
 * in a SessionValueItem together with the time it was set, and getAttribute unwraps it again. None
 * of these methods creates that Map, so it must already be in the session before setAttribute or
 * removeAttribute can do anything; until then writes and removals are dropped with an error log.
 * The getUserId-style getters are getAttribute with a fixed key plus a String cast.
 */
package com.evtetec.util;

import com.evtetec.utils.SessionValueItem;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Session工具类。
 */
public class SessionUtil
{
    // 日志
    private static final Logger LOGGER = Logger.getLogger(SessionUtil.class);

    // private ctor.
    private SessionUtil()
    {
        
    }
    
    /**
     * 获得Session中的属性值。
     * 
     * @param session 如果为null返回null
     * @param attrKey null返回null
     * @return 如果为null返回null
     */
    public static Object getAttribute(HttpSession session, String attrKey)
    {
        if (session == null)
        {
            LOGGER.error("session对象为null");
            return null;
        }
        
        if (attrKey == null)
        {
            LOGGER.error("主键为null");
            return null;
        }
        
        // The map is looked up by session.getId(), so a different session, or a new one after the
        // old ends, sees none of these values; a missing map reads as null without a log, unlike
        // in setAttribute.
        Object mapObject = session.getAttribute(session.getId());
        if (mapObject == null)
        {
            return null;
        }
        if (mapObject instanceof Map<?, ?> == false)
        {
            LOGGER.error("预期的对象不是Map类型");
            return null;
        }
        Map<?, ?> map = (Map<?, ?>) mapObject;
        Object objs = map.get(attrKey);
        if (objs == null)
        {
            return null;
        }
        // Entries not written by setAttribute, such as a raw value put into the map directly, are
        // rejected here and read as null.
        if (objs instanceof SessionValueItem == false)
        {
            LOGGER.error("非法的数据结构：非预期的 SessionValueItem 对象");
            return null;
        }
        SessionValueItem svi = (SessionValueItem) objs;
        Object value = svi.getValue();
        
        return value;
    }
    
    /**
     * 设定Session中属性值。
     * 
     * @param session 如果为null什么也不做
     * @param attrKey null什么也不做
     * @param value 允许为null；值对象为null或未实现 Serializable 接口时仅记录警告。
     */
    public static void setAttribute(HttpSession session, String attrKey, Object value)
    {
        if (session == null)
        {
            return;
        }
        
        if (attrKey == null)
        {
            return;
        }
        
        if (value == null)
        {
            LOGGER.warn("指定的值对象为null");
        }
        // Both checks only log; a null value fires both warnings, since null is never an instance
        // of Serializable, and is still stored wrapped.
        if (value instanceof Serializable == false)
        {
            LOGGER.warn("指定的值对象不支持序列化");
        }
        
        Object mapObject = session.getAttribute(session.getId());
        if (mapObject == null)
        {
            LOGGER.error("预期的对象为null。[请确定当前用户是否已登录]");
            return;
        }
        if (mapObject instanceof Map<?, ?> == false)
        {
            LOGGER.error("预期的对象不是Map类型");
            return;
        }
        // The time is taken on each call, so setting the same key again replaces both the value
        // and its timestamp.
        long timeMillis = System.currentTimeMillis();
        SessionValueItem svi = new SessionValueItem(value, timeMillis);
        
        // The unchecked cast assumes String keys and SessionValueItem values; any Map passes the
        // instanceof check above and is written to.
        @SuppressWarnings("unchecked")
        Map<String, SessionValueItem> attributeMap = (Map<String, SessionValueItem>) mapObject;
        attributeMap.put(attrKey, svi);
    }
    
    /**
     * 移除Session中属性。
     * 
     * @param session session对象
     * @param attrKey 属性名称
     */
    public static void removeAttribute(HttpSession session, String attrKey)
    {
        if (session == null)
        {
            return;
        }
        
        if (attrKey == null)
        {
            return;
        }
        
        Object mapObject = session.getAttribute(session.getId());
        if (mapObject == null)
        {
            LOGGER.error("预期的对象为null。[请确定当前用户是否已登录]");
            return;
        }
        if (mapObject instanceof Map<?, ?> == false)
        {
            LOGGER.error("预期的对象不是Map类型");
            return;
        }
        
        @SuppressWarnings("unchecked")
        Map<String, SessionValueItem> attributeMap = (Map<String, SessionValueItem>) mapObject;
        attributeMap.remove(attrKey);
    }
    
    /**
     * 获得用户标识。
     * 
     * @param session session
     * @return 可能为null。
     */
    public static String getUserId(HttpSession session)
    {
        // Throws ClassCastException if something other than a String was stored under this key; a
        // missing key, map or session gives null.
        return (String) getAttribute(session, "HZ_SESSION_USER_ID");
    }
    
    /**
     * 获得用户姓名。
     * 
     * @param session session
     * @return 可能为null。
     */
    public static String getUserName(HttpSession session)
    {
        return (String) getAttribute(session, "HZ_SESSION_USER_NAME");
    }
    
    /**
     * 获得登录名。
     * 
     * @param session session
     * @return 可能为null。
     */
    public static String getLoginName(HttpSession session)
    {
        return (String) getAttribute(session, "HZ_SESSION_LOGIN_NAME");
    }
    
    /**
     * 获得部门标识。
     * 
     * @param session session
     * @return 可能为null。
     */
    public static String getDeptId(HttpSession session)
    {
        return (String) getAttribute(session, "HZ_SESSION_DEPT_ID");
    }
    
    /**
     * 获得部门名称。
     * 
     * @param session session
     * @return 可能为null。
     */
    public static String getDeptName(HttpSession session)
    {
        return (String) getAttribute(session, "HZ_SESSION_DEPT_NAME");
    }
    
}
