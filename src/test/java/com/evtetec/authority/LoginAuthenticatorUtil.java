package com.evtetec.authority;

import com.evtetec.util.OnlineUserUtil;

import java.util.Observable;

import javax.servlet.http.HttpSession;

/**
 * 测试用：代替登录模块，在用户登录后以会话通知在线用户管理。
 */
public class LoginAuthenticatorUtil extends Observable {

    public LoginAuthenticatorUtil() {
        addObserver(OnlineUserUtil.getInstance());
    }

    public void login(HttpSession session) {
        setChanged();
        notifyObservers(session);
    }
}
