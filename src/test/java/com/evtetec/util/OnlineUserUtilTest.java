package com.evtetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.Fakes;
import com.evtetec.WebAppServer;
import com.evtetec.authority.LoginAuthenticatorUtil;
import com.evtetec.db.Access;
import com.evtetec.utils.SessionValueItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * 在线用户：通过首页的登录表单登录、登出，强迫登出。
 */
public class OnlineUserUtilTest {

    private static int onlineUserNumber(String home) {
        Matcher m = Pattern.compile("<span id=\"onlineUserNumber\">(\\d+)</span>").matcher(home);
        assertTrue(home, m.find());
        return Integer.parseInt(m.group(1));
    }

    private static String login(String loginName) throws Exception {
        assertEquals(302, WebAppServer.post("/login.jsp", WebAppServer.form("loginName", loginName)).status);
        return WebAppServer.get("/").text();
    }

    @Test
    public void aLoginIsShownCountedAndLoggedUntilLogout() throws Exception {
        int before = onlineUserNumber(WebAppServer.get("/").text());
        String loginName = "user" + System.nanoTime();
        try {
            String home = login(loginName);
            assertTrue(home.contains("<span id=\"loginName\">" + loginName + "</span>"));
            assertEquals(before + 1, onlineUserNumber(home));
            assertTrue(home.contains("<input name='dict/getPagingObject.do' id='url_"));
            assertTrue(OnlineUserUtil.getInstance().isLogin(loginName));

            WebAppServer.post("/dict/add.do", WebAppServer.form("parentId", "root_node_id", "dictName", loginName,
                "dictCode", loginName, "dictType", "system", "active", "1"));
            List rows = Access.getMultiMap("select * from ts_horizon_operator_log where user_id=?",
                Arrays.asList(new Object[] {loginName}), null);
            assertEquals(1, rows.size());
            assertEquals(loginName, ((Map) rows.get(0)).get("user_name"));
        } finally {
            WebAppServer.get("/login.jsp?logout");
        }
        assertFalse(OnlineUserUtil.getInstance().isLogin(loginName));
        assertEquals(before, onlineUserNumber(WebAppServer.get("/").text()));
    }

    @Test
    public void anEmptyLoginNameLogsNobodyIn() throws Exception {
        int before = onlineUserNumber(WebAppServer.get("/").text());
        String home = login("");
        assertTrue(home.contains("id=\"loginForm\""));
        assertEquals(before, onlineUserNumber(home));
    }

    @Test
    public void stopSessionForcesTheUserOut() {
        Map map = new HashMap();
        map.put("HZ_SESSION_LOGIN_NAME", new SessionValueItem("bob", System.currentTimeMillis()));
        HttpSession session = (HttpSession) Fakes.of(HttpSession.class, "getId", "forced-session", "getAttribute", map);
        OnlineUserUtil online = OnlineUserUtil.getInstance();
        new LoginAuthenticatorUtil().login(session, "bob");
        assertTrue(online.isLogin("bob"));

        online.stopSession("bob");
        assertFalse(online.isLogin("bob"));
        assertTrue(online.isStopSession("forced-session"));
        assertTrue(map.isEmpty());
        online.removeStopSession("forced-session");
        assertFalse(online.isStopSession("forced-session"));
    }
}
