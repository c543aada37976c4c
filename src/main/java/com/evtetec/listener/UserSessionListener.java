/*
 * Logs session creation. When a session is destroyed, it enriches the online user record stored in
 * that session and logs the user out through OnlineUserUtil.
 */
package com.evtetec.listener;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.util.OnlineUserUtil;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

/**
 * UserSessionListener
 * 监听用户session的创建与销毁(sessionCreated/sessionDestroyed)
 */
public class UserSessionListener implements HttpSessionListener, Serializable{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;
    //log
    private static Logger logger = Logger.getLogger(UserSessionListener.class);  
    /*
     * session创建时触发
     */
    public void sessionCreated(HttpSessionEvent event) {
        if(logger.isDebugEnabled())
        {
            logger.debug("session created, sessionId: " + event.getSession().getId());
        }
    }
    /*
     * session销毁时触发，记录当时的上下文信息并注销在线用户
     */
    public void sessionDestroyed(HttpSessionEvent event)
    {
        HttpSession session = event.getSession();
        if(logger.isDebugEnabled())
        {
            logger.debug("session destroyed, sessionId: " + session.getId());
        }
        
        //以session id为key的用户在线信息对象
        Object objMap = session.getAttribute(session.getId());
        // The online user record is a session attribute whose name is the session id itself.
        // Logout is called only when that attribute is a Map.
        if(objMap != null && objMap instanceof Map)
        {
            
            //保存当前request的上下文(方便从监听器中获取当时上下文信息)
            Context context = ContextFactory.getContext();
            // The servlet path and client IP are added only when ContextFactory returns a context.
            // They go into the same Map that stays in the session handed to logout on the next
            // step.
            if(context != null)
            {
                Map map = (Map)objMap;
                map.put(OnlineUserUtil.KEY_SERVLET_PATH, context.getServletPath());
                map.put(OnlineUserUtil.KEY_CLIENT_IP, context.getIP());
            }
            
            //用户注销
            OnlineUserUtil.getInstance().logout(session);
            
            
        }
    }

}
