package com.evtetec.taglib;

import static com.evtetec.WebAppServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;
import com.evtetec.db.Access;
import com.evtetec.util.encrypt.DESEDE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 首页上的标签、翻页标签和验证码Servlet。
 */
public class TagTest {

    private static String home;

    @BeforeClass
    public static void getHomePage() throws Exception {
        home = get("/").text();
    }

    @Test
    public void pathTagsAndTitleWriteTheirPaths() {
        assertTrue(home.contains("<title>Horizon 1.0</title>"));
        assertTrue(home.contains("href=\"/css/default/css/common.css\""));
        assertTrue(home.contains("src=\"/resource/scripts/common.js\""));
        assertTrue(home.contains("src=\"/resource/scripts/lang/zh_CN/messages.js\""));
        assertTrue(home.contains("src=\"/resource/skins//default/scripts/skin.js\""));
        assertTrue(home.contains("rootIcon        : '/css/img/default/css/img/tree/foldericon.png'"));
        assertTrue(home.contains("src=\"/css/img/default/css/img/logo.png\""));
        assertTrue(home.contains("<span id=\"defaultPath\">/default</span>"));
    }

    @Test
    public void positionShowsTheMenuPathOrItsMessage() throws Exception {
        assertTrue(home.contains("<label id='hzPositionBase'>系统管理 -&gt; 数据字典</label>"));
        assertTrue(get("/position.jsp?menuId=no_menu").text().contains("内存菜单树中不存在节点ID为no_menu的菜单项。"));
    }

    @Test
    public void dictTagWritesEachControlTypeFromTheDictTree() {
        assertTrue(home.contains("<option value=''>请选择</option>"));
        assertTrue(home.contains("<option value='2' selected>女</option>"));
        assertTrue(home.contains("<input type='radio' name='genderRadio' value='1' id='dictdict_gender_m' checked/>"));
        assertTrue(home.contains("<input type='checkbox' name='genderCheckbox' value='gender_f' id='dictdict_gender_f'/><label for='dictdict_gender_f'>女</label>"));
        assertTrue(home.contains("未获得子字典；字典代码(dictCode)：no_such_dict"));
    }

    @Test
    public void pageTagLinksToTheNextPage() throws Exception {
        String parentId = Access.getUUID();
        Access.executeUpdate("insert into ts_horizon_dictionary(id, parent_id, dict_code, dict_name, active, dict_type) values(?,?,?,?,1,'system')",
            Arrays.asList(new Object[] {parentId, "root_node_id", parentId, "翻页"}), null);
        for (int i = 0; i < 16; i++) {
            Access.executeUpdate("insert into ts_horizon_dictionary(id, parent_id, dict_code, dict_name, active, dict_type) values(?,?,?,?,1,'system')",
                Arrays.asList(new Object[] {Access.getUUID(), parentId, parentId + i, "项" + i}), null);
        }
        String list = get("/dict/getPagingDicts.do?dictId=" + parentId).text();
        assertTrue(list.contains("<label id='hzPageTagTotalRecord' class='hzPageTagTotalRecord'>16</label>"));
        assertTrue(list.contains("<label id='hzPageTagTotalPage' class='hzPageTagTotalPage'>2</label>"));
        assertTrue(list.contains("(2,15);return false;'>下一页</a>"));
        assertTrue(list.contains("<label class='hzPageTagPreviousPageOff'>上一页</label>"));
        assertTrue(list.contains("action='/dict/getPagingDicts.do'"));
        // 同一页面的标签实例被重用时，跳转地址仍为当次请求的地址
        assertTrue(get("/dict/getPagingDelDicts.do").text().contains("action='/dict/getPagingDelDicts.do'"));
        assertTrue(list.contains("<textarea name='dictId' rows='1' cols='1' style='display:none'>" + parentId + "</textarea>"));
    }

    @Test
    public void doubleSubmitGuardNeedsTheSessionMapOfALogin() throws Exception {
        assertFalse(home.contains("dscih_"));
        HttpSession session = WebAppServer.session();
        Map sessionMap = new HashMap();
        session.setAttribute(session.getId(), sessionMap);
        try {
            String page = get("/").text();
            Matcher m = Pattern.compile("<input name='(dscih_\\w{12})' type='hidden' value='(\\w{64})'/>"
                + "<input name='dict/getPagingObject.do' id='url_\\w{6}' type='hidden' value='([^']+)'/>").matcher(page);
            assertTrue(page, m.find());
            assertEquals(DESEDE.encryptIt(m.group(1)), m.group(3));
            assertEquals(m.group(2), ((Map) sessionMap.get("formMap")).get("dict/getPagingObject.do"));
        } finally {
            session.removeAttribute(session.getId());
        }
    }

    @Test
    public void captchaIsAPngWhoseCodeIsKeptInTheSession() throws Exception {
        WebAppServer.Response response = get("/verifyCode");
        assertEquals("image/png", response.connection.getContentType());
        assertEquals((byte) 0x89, response.body[0]);
        assertEquals("PNG", new String(response.body, 1, 3, "US-ASCII"));
        String code = (String) WebAppServer.session().getAttribute("Session_Verify_Code_Name");
        assertNotNull(code);
        assertTrue(code, code.matches("[a-z0-9]{4}"));
    }
}
