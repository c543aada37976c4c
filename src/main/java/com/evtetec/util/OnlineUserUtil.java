/*
 * Keeps track of logged-in HTTP sessions in one shared instance that is fed through update(). When
 * the notifier's string form names the login authenticator class, the session is registered; when
 * the notifier is a UserSessionListener, the session is unregistered. Three synchronized
 * collections describe the same sessions from different sides: the ids in login order, id to
 * session, and login name to session. login adds to all three and logout removes from all three.
 * stopSession forces a user out, records the session id with a timestamp for isStopSession, and
 * invalidates the session; recorded ids stay up to thirty minutes.
 */
package com.evtetec.util;

import com.evtetec.cache.CacheFactory;
import com.evtetec.cache.ICache;
import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.listener.UserSessionListener;
import com.evtetec.utils.SessionValueItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 在线用户管理
 */
public class OnlineUserUtil implements Observer, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(OnlineUserUtil.class);

    /**
     * Key: 访问请求的ServletPath
     */
    public static final String KEY_SERVLET_PATH = "KEY_SERVLET_PATH_111";

    /**
     * Key: 客户端IP地址
     */
    public static final String KEY_CLIENT_IP = "KEY_CLIENT_IP_111";

    /**
     * 单一实例对象
     */
    private static OnlineUserUtil instance;

    /**
     * 在线会话的Session ID列表
     */
    private List lstOnlineSessionIds;

    /**
     * Session索引，用于处理上面list获得session对象 <br>
     * Key: SessionId<br>
     * Value: HttpSession对象
     */
    private Map mapSessionIdAndSession;

    /**
     * 在线用户管理 <br>
     * Key: loginName <br>
     * Value: Session对象/HttpSession对象
     */
    private Map mapOnlineUsers;

    /**
     * 用于暂存已经强迫登出会话的id和强迫登出的时间 <br>
     * Key: SessionId<br>
     * Value: 逐出会话的时间
     */
    private Map mapStopSessionInfo;
    
    /**
     * 被强迫逐出的会话信息的生存期最大时间间隔 （缺省，30分钟）
     */
    private int maxTime2KeepStopSessionInfo = 1000 * 60 * 30;

    /**
     * The flag values passed as logout's isForceOut argument: YES is used by stopSession, NO by
     * update and the public logout.
     */
    private boolean FORCE_EXIT_USER_SESSION_YES = true;
    private boolean FORCE_EXIT_USER_SESSION_NO = false;

    private OnlineUserUtil() {
        // Each collection is wrapped as synchronized so that single get, put and remove calls from
        // concurrent callers do not interleave.
        this.lstOnlineSessionIds = Collections
                .synchronizedList(new ArrayList());
        this.mapSessionIdAndSession = Collections
                .synchronizedMap(new HashMap());
        this.mapOnlineUsers = Collections.synchronizedMap(new HashMap());
        // Small initial capacity, because forced-logout entries are few and are purged after 30
        // minutes.
        this.mapStopSessionInfo = Collections.synchronizedMap(new HashMap(6));

        // Empty hook, called only after all four collections exist, so an override could fill
        // them.
        initOnlineUsers();
    }

    protected void initOnlineUsers() {
    }

    /**
     * Lazy singleton: the fast path returns the existing instance, and creation is checked again
     * under the class lock so two first callers still build one object.
     */
    public static OnlineUserUtil getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (OnlineUserUtil.class) {
                if (instance == null) {
                    instance = new OnlineUserUtil();
                }
            }
        }

        return instance;
    }

    
    public List getOnlineUsers() {

        // A read-only view of the session id list, not login names; it reflects later logins and
        // logouts.
        List _lstOnlineSIDs = Collections.unmodifiableList(this.lstOnlineSessionIds);

        return _lstOnlineSIDs;
    }

    /**
     * 根据Session的ID，获得在线用户列表的Session对象内容
     * 
     * @param sessionId 会话Id
     * 
     * @return HttpSession 会话对象；sessionId为null或不在列表中时返回null
     */
    public HttpSession getSession(String sessionId) {
        if (sessionId == null) {
            return null;
        }

        HttpSession s = (HttpSession) this.mapSessionIdAndSession.get(sessionId);

        return s;
    }

    public int getOnlineUserNumber() {
        return this.lstOnlineSessionIds.size();
    }

    /**
     * 根据用户登录ID，判断是否已经登录
     * 
     * @param loginName 用户登录ID
     * 
     * @return boolean true: 已登录；false: 未登录
     */
    public boolean isLogin(String loginName) {
        boolean isOnline = this.mapOnlineUsers.containsKey(loginName);

        return isOnline;
    }

    /**
     * 强迫用户退出在线用户列表
     * 
     * @param loginName 用户ID
     */
    public void stopSession(String loginName) {
        // Purging old forced-logout records only happens here, when a new user is forced out.
        if (!this.mapStopSessionInfo.isEmpty()) {
            clearTimeoutStopSessionInfo(this.mapStopSessionInfo, maxTime2KeepStopSessionInfo);
        }

        // The name is removed first, so isLogin is false right away even if the forced logout
        // below throws.
        Object objSession = this.mapOnlineUsers.remove(loginName);
        if (objSession != null) { // Session对象
            HttpSession session = (HttpSession) objSession;
            try {
                // 标记为强迫登出的会话id
                Long longCurrentMillis = new Long(System.currentTimeMillis());
                // Recorded before logout invalidates the session, so isStopSession(id) stays true
                // for this id after the session itself is gone.
                this.mapStopSessionInfo.put(session.getId(), longCurrentMillis);

                logout(session, FORCE_EXIT_USER_SESSION_YES);
            } catch (Exception ex) {
                // A failure here (for example in reading the session's attribute map) is only
                // logged; the user has already left mapOnlineUsers.
                if (logger.isInfoEnabled()) {
                    logger.info("请检查是否部署用户会话状态监听程序。");
                }
                ex.printStackTrace();
            }
        }
    }

    /**
     * 检查是否为需要强迫登出的会话Id
     * 
     * @param sessionId 会话Id
     * @return true：是强迫登出<br>
     *         false：不是强迫登出
     */
    public boolean isStopSession(String sessionId) {
        // True from stopSession until removeStopSession or the 30-minute purge drops the id.
        return this.mapStopSessionInfo.containsKey(sessionId);
    }

    /**
     * 从被强迫登出的缓存中移除
     * 
     * @param sessionId 会话Id
     */
    public void removeStopSession(String sessionId) {
        if (logger.isDebugEnabled()) {
            logger.debug("sessionId: " + sessionId);
        }

        this.mapStopSessionInfo.remove(sessionId);
    }

    /**
     * 观察者模式：一方面，监听自身的登录行为；另一方面，间接监听自身Session的销毁行为，[自身Session的销毁可能由业务程序主动Session销毁
     * ，或容器超时销毁]
     * 
     */
    @Override
    public void update(Observable observable, Object arg) {

        // 验证远程合法性
        if (observable == null) {
            logger.error("Invalid Observable : null");
            return;
        }

        // 验证要传送的参数合法性
        if (arg == null) {
            logger.error("Invalid Object : null");
            return;
        }

        if (!(arg instanceof HttpSession)) {
            logger.error("Invalid Object type : " + arg.getClass().getName());
            return;
        }

        // 到这里说明验证已通过

        Object obj = observable;
        HttpSession session = (HttpSession) arg;

        // 根据通知者的类名进行分发
        if (obj.toString().indexOf("com.evtetec.authority.LoginAuthenticatorUtil") > -1) {
            // Matched on the notifier's toString text and not on its type. With Object's default
            // toString, which starts with the full class name, the authenticator is recognised.
            login(session);
        } else if (obj instanceof UserSessionListener) {
            // Session-teardown path: not forced, so the session is only removed from the three
            // collections, with no cache clearing or invalidate.
            logout(session, FORCE_EXIT_USER_SESSION_NO);
        } else {
            logger.error("Invalid Observable : " + observable.getClass().getName());
        }
    }

    private void login(HttpSession session) {
        String sessionId = session.getId();

        // The session stores its own info map under an attribute named by its session id; the
        // login name is the value of the HZ_SESSION_LOGIN_NAME item in that map.
        Map mapSessionInfo = (Map) session.getAttribute(sessionId);
        SessionValueItem svi = (SessionValueItem) mapSessionInfo.get("HZ_SESSION_LOGIN_NAME");
        String loginName = (String) svi.getValue();

        this.lstOnlineSessionIds.add(sessionId);

        this.mapSessionIdAndSession.put(sessionId, session);

        // Keyed by login name, so a second login under the same name replaces the earlier session
        // here, while both ids stay in the list and in the count.
        this.mapOnlineUsers.put(loginName, session);

        if (logger.isDebugEnabled()) {
            logger.debug("登录用户：" + loginName + "  SessionId: " + sessionId);
        }
    }

    public void logout(HttpSession session) {
        logout(session, FORCE_EXIT_USER_SESSION_NO);
    }

    //私有方法，处理登出[isForceOut == true， 逐出会话]
    private void logout(HttpSession session, boolean isForceOut) {

        if (session == null) {
            return;
        }

        String sessionId = session.getId();

        if (sessionId == null) {
            logger.warn("The sessionId is null");
            return;
        }

        // Returns early for ids that are not registered, which makes a second logout of the same
        // session do nothing, such as the listener's call after a forced logout has already
        // removed it.
        if (!this.mapSessionIdAndSession.containsKey(sessionId)) {
            logger.debug("[" + sessionId + "] The session object is not into the online-user-list");
            return;
        }
        
        Object mapObject = session.getAttribute(sessionId);
        if (mapObject == null) {
            logger.debug("[" + sessionId + "] The mapObject is null");
            return;
        }

        if (!(mapObject instanceof Map)) {
            logger.error("[" + sessionId + "] The object isn't a java.util.Map type. object: "
                    + mapObject.getClass().getName());

            return;
        }

        Map mapSessionInfo = (Map) mapObject;

        SessionValueItem svi = (SessionValueItem) mapSessionInfo.get("HZ_SESSION_LOGIN_NAME");
        String loginName = (String) svi.getValue();

        // All three removals run before isRemoved is checked, so the maps are cleaned even when
        // the id was missing from the list.
        boolean isRemoved = this.lstOnlineSessionIds.remove(sessionId);

        this.mapSessionIdAndSession.remove(sessionId);

        this.mapOnlineUsers.remove(loginName);

        if (!isRemoved) {
            logger.error("[" + sessionId + "] Failed to remove session object from the online-user-list");
            return;
        }

        // A forced logout also drops the user's cached roles outside develop mode and invalidates
        // the session; a normal logout does neither.
        if (isForceOut) {
            ConfigurationInfo info = ConfigurationInfoFactory.getConfigurationInfo();

            boolean isDev = info.isDevelopRunMode();
            if (!isDev) { // 非开发环境
                // 清除缓存：被逐出用户的角色
                String userid = SessionUtil.getUserId(session);
                Map saasMap = (Map) SessionUtil.getAttribute(session, "SAAS_MAP");
                String tenantCode = saasMap == null ? null : (String) saasMap.get("SAAS_TENANT_CODE");
                // Cache keys follow userId_tenant_roles; with user "u1" and no SAAS tenant code
                // the keys are "u1_system_roles" and "u1_system_parentroles".
                tenantCode = StringUtil.hasValue(tenantCode) ? tenantCode : "system";

                ICache cache = CacheFactory.getCache();
                
                cache.remove(userid + "_" + tenantCode + "_roles");
                cache.remove(userid + "_" + tenantCode + "_parentroles");
            }

            // 使会话失效
            session.invalidate();

            if (logger.isDebugEnabled()) {
                logger.debug("强迫退出用户：" + loginName + "  SessionId: " + sessionId);
            }
        } else {
            
            if (logger.isDebugEnabled()) {
                logger.debug("退出用户：" + loginName + "  SessionId: " + sessionId);
            }
            
        }

        // Empties the session's own info map in both paths, so the login name and other stored
        // items are gone after logout.
        mapSessionInfo.clear();
    }

    /**
     * 检查所有被强迫登出的Session(Id)，是否已经超时进行登出处理(剔除强迫登出的缓存)
     * 
     * @param mapStopSessionInfo 要处理的Map对象内容<br>
     *            Key: SessionId<br>
     *            Value: 逐出会话的时间
     * @param maxKeepMillis 被强迫逐出的会话信息的生存期最大时间间隔
     */
    private void clearTimeoutStopSessionInfo(Map mapStopSessionInfo, int maxKeepMillis) {
        // Taken once, so every entry in one pass is judged against the same instant.
        long currentMillis = System.currentTimeMillis();

        if (logger.isDebugEnabled()) {
            logger.debug("[START] 清理强迫退出时缓存的会话Id：");

            int idx = 0;
            String sessionId;
            Long time;
            for (Iterator it = mapStopSessionInfo.keySet().iterator();
                    it.hasNext();) {
                sessionId = (String) it.next();
                time = (Long) mapStopSessionInfo.get(sessionId);

                // With the 1,800,000 ms default, an id recorded at T is removed by the first pass
                // later than T + 1,800,000; an id recorded exactly 30 minutes ago is kept.
                if (currentMillis - time > maxKeepMillis) {
                    it.remove();
                    logger.debug("    " + (++idx) + ". timeout stop sessionId: " + sessionId);
                }
            }
            if (idx > 0) {
                logger.debug("[ END ] 共清理了 " + idx + " 个强迫退出时缓存的会话Id。");
            } else {
                logger.debug("[ END ] 清理强迫退出时缓存的会话Id：结束。");
            }
        } else {
            // Same purge as above, without per-entry logging.
            for (Iterator it = mapStopSessionInfo.keySet().iterator();
                    it.hasNext();) {
                String sessionId = (String) it.next();
                Long time = (Long) mapStopSessionInfo.get(sessionId);

                if (currentMillis - time > maxKeepMillis) {
                    it.remove();
                }
            }
        }
    }
}
