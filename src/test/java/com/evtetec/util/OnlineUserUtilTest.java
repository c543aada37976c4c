package com.evtetec.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.Fakes;
import com.evtetec.WebAppServer;
import com.evtetec.authority.LoginAuthenticatorUtil;
import com.evtetec.utils.SessionValueItem;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在线用户：登录、会话结束时登出、强迫登出。
 */
public class OnlineUserUtilTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        WebAppServer.start();
    }

    private static Map loginMap(String loginName) {
        Map map = new HashMap();
        map.put("HZ_SESSION_LOGIN_NAME", new SessionValueItem(loginName, System.currentTimeMillis()));
        return map;
    }

    @Test
    public void loginIsRecordedAndAnEndedSessionLogsOut() throws Exception {
        WebAppServer.get("/");
        HttpSession session = WebAppServer.session();
        session.setAttribute(session.getId(), loginMap("alice"));
        OnlineUserUtil online = OnlineUserUtil.getInstance();

        new LoginAuthenticatorUtil().login(session);
        assertTrue(online.isLogin("alice"));
        assertSame(session, online.getSession(session.getId()));
        assertTrue(online.getOnlineUsers().contains(session.getId()));

        // 容器使会话失效时，UserSessionListener使用户登出
        session.invalidate();
        assertFalse(online.isLogin("alice"));
        assertFalse(online.getOnlineUsers().contains(session.getId()));
    }

    @Test
    public void stopSessionForcesTheUserOut() {
        Map map = loginMap("bob");
        HttpSession session = (HttpSession) Fakes.of(HttpSession.class, "getId", "forced-session", "getAttribute", map);
        OnlineUserUtil online = OnlineUserUtil.getInstance();
        new LoginAuthenticatorUtil().login(session);
        assertTrue(online.isLogin("bob"));

        online.stopSession("bob");
        assertFalse(online.isLogin("bob"));
        assertTrue(online.isStopSession("forced-session"));
        assertTrue(map.isEmpty());
        online.removeStopSession("forced-session");
        assertFalse(online.isStopSession("forced-session"));
    }
}
