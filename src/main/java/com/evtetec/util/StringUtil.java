package com.evtetec.util;

/**
 * 字符串工具类。
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * 判断字符串是否有值（不为null，且去掉首尾空白后不为空）。
     *
     * @param str 字符串
     * @return 有值为true
     */
    public static boolean hasValue(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 对字符串进行HTML编码，转换 &amp; &lt; &gt; &quot; 和 ' 字符。
     *
     * @param str 字符串
     * @return 编码后的字符串；参数为null时返回null
     */
    public static String encode(String str) {
        if (str == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(str.length() + 16);
        for (int i = 0, len = str.length(); i < len; i++) {
            char c = str.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
