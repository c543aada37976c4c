package com.evtetec.util;

import static org.junit.Assert.assertEquals;

import com.evtetec.WebAppServer;

import org.junit.Test;

/**
 * EnvValueUtil通过Jetty的JNDI读取Web应用的环境参数。
 */
public class EnvValueUtilTest {

    @Test
    public void readsTheEnvEntryOfTheWebApp() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // 在Web应用的类加载器下，java:comp/env为该应用的环境
        thread.setContextClassLoader(WebAppServer.webapp().getClassLoader());
        try {
            assertEquals("测试参数", EnvValueUtil.getStringValue(WebAppServer.ENV_ENTRY_NAME));
            assertEquals("缺省值", EnvValueUtil.getStringValue("horizon/noSuchEntry", "缺省值"));
        } finally {
            thread.setContextClassLoader(original);
        }
    }
}
