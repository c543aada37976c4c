package com.evtetec.util;

/**
 * HTML工具类。
 */
public class HTMLHelper {

    private HTMLHelper() {
    }

    /**
     * 对字符串进行HTML编码。
     *
     * @param str 字符串
     * @return 编码后的字符串；参数为null时返回null
     * @see StringUtil#encode(String)
     */
    public static String encode(String str) {
        return StringUtil.encode(str);
    }
}
