/*
 * Looks up a named value in the server's JNDI naming context and returns it as an object or
 * string. The first lookup tries up to three ways of reaching the context: the java:comp/env
 * subcontext, the initial context itself, and then a name prefixed with java:comp/env/. When one
 * of the first two ways yields the value, that context is kept in the static env field, so later
 * calls skip the search and look the name up there directly. Failures are logged and become null
 * instead of an exception.
 */
package com.evtetec.util;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * 从环境参数（或上下文）中获取指定参数值。
 */
public class EnvValueUtil {
    static private Logger logger = Logger.getLogger(EnvValueUtil.class);
    /**
     * Cached context from the first successful search step; while it is null, each call to
     * getEnvValue searches again.
     */
    static private Context env = null;

    
    private EnvValueUtil() {
        // do nothing
    }

    
    public static String getStringValue(String name) {
    	String value = EnvValueUtil.getStringValue(name, null);
        return value;
    }
    
    
    /**
     * Returns defaultValue when the lookup gives null, which covers both a missing name and a
     * failed lookup, because getEnvValue never throws; otherwise returns the value's toString().
     */
    public static String getStringValue(String name, String defaultValue) {
        Object obj = EnvValueUtil.getEnvValue(name);
        if (obj != null) return obj.toString();
        return defaultValue;
    }
   
   
    
    /**
     * 获取上下文中指定参数的值。
     * 
     * @param name 参数名称。
     * @return 参数值。
     */
    public static Object getEnvValue(String name) {
        if (env == null) {
            Context initEnv = null;

            // 获取上下文（因服务器而异）：
            // 第一种获取上下文的方式。适用于WebLogic和Tomcat。
            try {
                initEnv = new InitialContext();

                Context envCtx = (Context) initEnv.lookup("java:comp/env");
                Object o = envCtx.lookup(name);

                if (o != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("using enviroment context for WebLogic & Tomcat.");
                    }

                    env = envCtx;
                    return o;
                }
            }
            catch (NamingException ex) {
                logger.warn("[A] 初始化上下文时发生异常：" + ex.getMessage());
            }

            // 第二种获取上下文的方式。适用于WebSphere。
            try {
                // The first step may have failed before it created the initial context, so the
                // context is created here if it is still null.
                if (initEnv == null) {
                    initEnv = new InitialContext();
                }

                Object o = initEnv.lookup(name);
                if (o != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("using default context for WebSphere.");
                    }

                    env = initEnv;
                    return o;
                }
            }
            catch (NamingException ex) {
                logger.warn("[B] 未获得指定名称的环境参数。name: " + name);
            }

            // 第三种获取上下文的方式。适用于其他类型的服务器。
            try {
                if (initEnv == null) {
                    initEnv = new InitialContext();
                }

                // This step returns the value but caches no context, so env stays null and the
                // next call searches all three ways again.
                Object o = initEnv.lookup("java:comp/env/" + name);

                if (o != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("using complexed enviroment context for Other type servers.");
                    }

                    return o;
                }
            }
            catch (NamingException ex) {
                logger.warn("[C] 未获得指定名称的环境参数。name: " + name);
            }

            if (env == null) {
                logger.error("未初始化上下文对象，请确认参数名称是否正确：" + name);
                return null;
            }
        }

        // 获取上下文中指定参数的值：
        try {
            // Once a context is cached, every later name is looked up in that same context, so
            // names must resolve relative to it.
            Object o = env.lookup(name);

            
            return o;
        }
        catch (NamingException ex) {
            logger.error("[C] 未获得指定名称的环境参数。name: " + name);
            ex.printStackTrace();

            logger.error("未获得指定名称的环境参数值，请确认参数名称是否正确：" + name);
            return null;
        }
    }
}
