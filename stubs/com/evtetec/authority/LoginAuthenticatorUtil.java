package com.evtetec.authority;

import com.evtetec.util.OnlineUserUtil;
import com.evtetec.utils.SessionValueItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import javax.servlet.http.HttpSession;

/**
 * 登录模块的替代品（stand-in）：产品的登录模块（com.evtetec.authority）不在本项目中。
 * 不检查密码，没有用户表：以登录名作为用户标识、用户姓名和登录名放入会话，再通知在线用户管理。
 */
public class LoginAuthenticatorUtil extends Observable {

    public LoginAuthenticatorUtil() {
        addObserver(OnlineUserUtil.getInstance());
    }

    /**
     * 用户登录：登录名为空时不登录。
     *
     * @param session 会话对象
     * @param loginName 登录名
     */
    public void login(HttpSession session, String loginName) {
        if (loginName == null || loginName.trim().length() == 0) {
            return;
        }
        long timeMillis = System.currentTimeMillis();
        Map map = new HashMap();
        map.put("HZ_SESSION_LOGIN_NAME", new SessionValueItem(loginName, timeMillis));
        map.put("HZ_SESSION_USER_ID", new SessionValueItem(loginName, timeMillis));
        map.put("HZ_SESSION_USER_NAME", new SessionValueItem(loginName, timeMillis));
        session.setAttribute(session.getId(), map);
        setChanged();
        notifyObservers(session);
    }
}
