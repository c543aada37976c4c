package com.evtetec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;

import org.junit.Test;

public class CoreControllerServletTest {

    @Test
    public void unknownActionRendersErrorPageWithEncodedActionName() throws Exception {
        WebAppServer.Response response = WebAppServer.get("/no/such/%3Cb%3Eaction.do");
        assertEquals(200, response.status);
        String html = response.text();
        assertTrue(html, html.contains("未获得对应的Action配置信息对象：/no/such/&lt;b&gt;action"));
        assertFalse(html, html.contains("<b>action"));
    }
}
