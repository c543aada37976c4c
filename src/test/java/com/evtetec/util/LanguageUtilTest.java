package com.evtetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.Fakes;
import com.evtetec.WebAppServer;
import com.evtetec.config.info.impl.ConfigurationInfoImpl;
import com.evtetec.config.info.impl.LanguageInfoImpl;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 国际化：请求语言的解析、强制使用默认语言、信息中变量的替换。
 */
public class LanguageUtilTest {

    private static ConfigurationInfoImpl configurationInfo;

    @BeforeClass
    public static void configureTwoLanguages() throws Exception {
        WebAppServer.start();
        configurationInfo = (ConfigurationInfoImpl) ConfigurationInfoImpl.getInstance();
    }

    @After
    public void restoreLanguages() {
        configurationInfo.initLanguagesInfo(Arrays.asList(new Object[] {language("zh_CN", true)}));
        configurationInfo.setForcedToUseDefaultLanguage(false);
    }

    private static LanguageInfoImpl language(String type, boolean isDefault) {
        LanguageInfoImpl l = new LanguageInfoImpl();
        l.setIdentifier(type);
        l.setLanguageType(type);
        l.setDefault(isDefault);
        return l;
    }

    private static String languageOf(String acceptLanguage) {
        HttpSession session = (HttpSession) Fakes.of(HttpSession.class, "getId", "s");
        HttpServletRequest request = (HttpServletRequest) Fakes.of(HttpServletRequest.class, "getHeader", acceptLanguage,
            "getSession", session);
        return LanguageUtil.getAcceptLanguage(request);
    }

    @Test
    public void acceptLanguageChoosesTheFirstConfiguredLanguage() {
        configurationInfo.initLanguagesInfo(Arrays.asList(new Object[] {language("zh_CN", true), language("en_US", false)}));
        assertEquals("en_US", languageOf("fr-FR;q=0.9, en-us;q=0.8, zh-cn;q=0.5"));
        assertEquals("zh_CN", languageOf("zh-CN,zh;q=0.8"));
        assertEquals("zh_CN", languageOf("de"));
        assertEquals("zh_CN", languageOf(null));

        configurationInfo.setForcedToUseDefaultLanguage(true);
        assertEquals("zh_CN", languageOf("en-US"));
    }

    @Test
    public void variablesAreReplacedLiterally() {
        assertEquals("共 $1\\2 条", LanguageUtil.replace("共 ${ count } 条", "count", "$1\\2"));
        assertEquals("${a}${a}", LanguageUtil.replace("${a}${a}", "a", (String) null));
        assertEquals("7页", LanguageUtil.replace("${page}页", "page", 7));
        assertEquals("字典名称为必须输入项。",
            LanguageUtil.replace(LanguageUtil.getInfo("horizon.validation.ft.MustInputItem"), "displayName", "字典名称"));
        assertNull(LanguageUtil.getInfo("no.such.key"));
    }
}
