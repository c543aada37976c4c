package com.evtetec.util;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.action.impl.ConfigTipInfosImpl;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.LanguageInfo;
import com.evtetec.context.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 国际化公共方法
 */
public class LanguageUtil {
    // 日志记录器
    private static Logger logger;

    /**
     * Session attribute holding the language the user picked. Both the Context lookup and the
     * request lookup check it before the header or the configured default.
     */
    public static final String LANGUAGE_KEY = "HZ_CHOOSE_LANGUAGE";

    private static String accpetLanguageKey;

    private static String subtractionSign;// 减号

    private static String comma;// 逗号

    private static String sublowline;// 下划线

    private static String semicolon;// 分号

    // 强制使用默认语言时，剩余的调试信息输出次数
    private static int times4PrintForceUsingDefaultLanguage = 10;

    // 是否继续输出强制使用默认语言的调试信息
    private static boolean isPringForceUsingDefaultLanguageMsg = true;

    /**
     * 静态变量赋值
     */
    static {
        logger = Logger.getLogger(LanguageUtil.class);
        // Header name passed to request.getHeader. Servlet containers match header names without
        // regard to case.
        accpetLanguageKey = "accept-language";

        subtractionSign = "-"; // 减号

        comma = ","; // 逗号

        sublowline = "_"; // 下划线

        semicolon = ";"; // 分号

    }

    /**
     * 构造函数，防止被实例化
     */
    private LanguageUtil() {

    }

    /**
     * 根据配置的默认语言标识，获取相应语言的描述信息
     * 
     * @param name 提示消息资源文件中的键，必须不为空
     * @return String 与键name关联的值；如果参数name非法或者不存在语言信息，返回null 
     */
    public static String getInfo(String name) {
        if ((name == null) || (name.length() == 0)) {
            logger.error("Invalid parameter: name is null or empty");
            return null;
        }

        // 获取默认语言
        ConfigurationInfo configurationInfo = ConfigurationInfoFactory
                .getConfigurationInfo();

        LanguageInfo langInfo = configurationInfo.getDefaultLanguageInfo();

        String lang = langInfo.getLanguageType();

        // Uses the configured default only. No session or request language is consulted on this
        // path.
        String info = getInfo(name, lang);

        return info;
    }

    /**
     * <p>
     * 根据Context中存储的语言标识，获取相应语言的描述信息
     * </p>
     * <p>
     * <ul>语言标识来源，按优先级从高到低如下：
     * <li>会话中存储的信息[Session范围内，HZ_CHOOSE_LANGUAGE语言标识]</li>
     * <li>默认语言信息[配置信息中语言标识]</li>
     * </ul>
     * </p>
     * 
     * @param name 提示消息资源文件中的键，必须不为空
     * @param context Context接口
     * @return String 与键name关联的值；如果参数name非法或者不存在语言信息，返回null
     */
    public static String getInfo(String name, Context context) {
        if ((name == null) || (name.length() == 0)) {
            logger.error("Invalid parameter: name is null or empty");
            return null;
        }

        if (context == null) {
            logger.error("Invalid parameter: context is null");
            return null;
        }

        // Only the session value and the configured default are tried here. With a Context there
        // is no Accept-Language fallback.
        String lang = (String) context.getSessionAttribute(LANGUAGE_KEY);

        if (lang == null) {
            return getInfo(name);
        }

        String info = getInfo(name, lang);

        return info;
    }

    /**
     * <p>
     * 根据HttpServletRequest中存储的语言标识，获取相应语言的描述信息
     * </p>
     * <p>
     * <ul>语言标识来源，按优先级从高到低如下：
     * <li>会话中存储的信息[Session范围内，HZ_CHOOSE_LANGUAGE语言标识]</li>
     * <li>浏览器的语言标识[HTTP请求头的accept-language参数]</li>
     * <li>默认语言信息[配置信息中语言标识]</li>
     * </ul>
     * </p>
     * 
     * @param name 提示消息资源文件中的键，必须不为空
     * @param request HttpServletRequest接口
     * @return String 与键name关联的值；如果参数name非法或者不存在语言信息，返回null
     */
    public static String getInfo(String name, HttpServletRequest request) {
        if ((name == null) || (name.length() == 0)) {
            logger.error("Invalid parameter: name is null or empty");
            return null;
        }

        if (request == null) {
            logger.error("Invalid parameter: request is null");
            return null;
        }

        // The order of sources (forced default, session choice, header, default) is decided in
        // getAcceptLanguage.
        String lang = getAcceptLanguage(request);

        String info = getInfo(name, lang);

        return info;
    }

    /**
     * <p>
     * 根据配置文件标识，获取配置文件所对应的语言的描述
     * </p>
     * <p>
     * 如果不存在语言信息，返回null
     * </p>
     * 
     * @param name 提示消息资源文件中的键，必须不为空
     * @param language 语言标识
     * @return String 与键name关联的值；如果参数name非法或者不存在语言信息，返回null
     */
    private static String getInfo(String name, String language) {
        Map mapLanguage = ConfigTipInfosImpl.getInstance()
                .getConfigTipInfos();
        // The outer map is keyed by language type and the inner map by message key. An unknown
        // language is logged; a missing key in a known language returns null without logging.
        Object objMap = mapLanguage.get(language);

        if (objMap != null) {
            Map m = (Map) objMap;
            String msg = (String) m.get(name);
            if (msg != null) {
                return msg;
            }
        } else {
            logger.error("没有相应语言：" + language);
        }

        return null;
    }

    /**
     * <p>
     * 返回HttpServletRequest中存储的语言类型
     * </p>
     * <p>
     * <ul>语言标识来源，按优先级从高到低如下：
     * <li>如果不考虑请求的accept-language，强制使用默认语言，则： 语言标识=默认语言信息[配置信息中语言标识]</li>
     * <li>如果考虑请求的accept-language，则： 语言标识来源，按优先级从高到低如下：</li>
     * <ul>
     * <li>会话中存储的信息[Session范围内，HZ_CHOOSE_LANGUAGE语言标识]</li>
     * <li>浏览器的语言标识[HTTP请求头的accept-language参数]</li>
     * </ul>
     * <li>默认语言信息[配置信息中语言标识]</li>
     * </ul>
     * </p>
     * 
     * @param request 页面请求对象
     * @return 语言类型；参数request为null时返回null
     */
    public static String getAcceptLanguage(HttpServletRequest request) {
        if (request == null) {
            logger.error("Invalid parameter: request is null");
            return null;
        }

        // 获取默认语言
        ConfigurationInfo configurationInfo = ConfigurationInfoFactory
                .getConfigurationInfo();

        // In forced mode both the session choice and the header are ignored.
        boolean isForedToUseDefaultLanguage =
                configurationInfo.isForcedToUseDefaultLanguage();
        if (isForedToUseDefaultLanguage) {
            LanguageInfo langInfo = configurationInfo
                    .getDefaultLanguageInfo();

            String lang = langInfo.getLanguageType();

            // The debug line appears on at most 10 calls. The counter starts at 10 and the flag
            // turns off on the call that brings it to 0, which still logs.
            if (isPringForceUsingDefaultLanguageMsg) {
                if (times4PrintForceUsingDefaultLanguage > 0) {
                    times4PrintForceUsingDefaultLanguage--;
                    if (times4PrintForceUsingDefaultLanguage <= 0) {
                        isPringForceUsingDefaultLanguageMsg = false;
                    }
                }

                if (logger.isDebugEnabled()) {
                    logger.debug("强制使用默认语言：" + lang);
                }
            }

            return lang;
        } else {
            // getSession() creates a session if the request has none.
            HttpSession session = request.getSession();
            // A language stored in the session outranks the browser header.
            String lang = (String) SessionUtil.getAttribute(session, LANGUAGE_KEY);
            if (lang != null) {
                return lang;
            }
        }

        // 获取浏览器请求语言
        String lang = request.getHeader(accpetLanguageKey);
        // 转换为语言类型
        lang = parseAcceptLanguage(lang);

        return lang;
    }

    /**
     * <p>
     * 解析Accept-Language参数. <br>
     * 解析Accept-Language参数的目的是在Http的Header中获取浏览器的语言
     * </p>
     * <p>
     * 例如：Accept-Language: zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3
     * </p>
     * <p>
     * 按请求顺序返回第一个被配置支持的语言类型 <br>
     * 如果没有匹配的语言类型，返回默认语言。
     * </p>
     * 
     * @param accpetLanguage 请求的浏览器语言
     * @return 语言类型；在不被支持的情况下返回默认语言
     */
    private static String parseAcceptLanguage(String accpetLanguage) {

        // A missing header goes straight to the configured default without parsing.
        if (accpetLanguage == null) {
            // 获取默认语言
            ConfigurationInfo configurationInfo = ConfigurationInfoFactory
                    .getConfigurationInfo();

            LanguageInfo langInfo = configurationInfo
                    .getDefaultLanguageInfo();

            String lang = langInfo.getLanguageType();

            return lang;
        }

        String lang = accpetLanguage.trim();

        // 格式定义：zh-cn,zh;q=0.8,en-us;q=0.5,en;q=0.3
        String[] langs = lang.split(comma);

        // Each entry is cut at its first ';', dropping the q factor, so "zh-cn,zh;q=0.8" becomes
        // ["zh-cn", "zh"]. An entry starting with ';' (idx 0) is kept whole.
        int len = langs.length;
        for (int i = 0; i < len; i++) {
            String s = langs[i].trim(); // 防止多余的空格

            int idx = s.indexOf(semicolon);
            // 如果存在q因子，则截取前面部分
            if (idx > 0) {
                langs[i] = s.substring(0, idx).trim();
            } else {
                langs[i] = s;
            }
        }

        // 获取配置文件中默认语言和语言信息集合
        ConfigurationInfo configurationInfo = ConfigurationInfoFactory
                .getConfigurationInfo();

        // 国家代码全部为小写，如 zh_cn,en_us,en
        // 国家代码全部为大写，如 zh_CN,en_US,en
        String lLang = null;
        String uLang = null;

        int len1 = langs.length;
        // Entries are tried in header order, not by q value. The first one that equals any
        // configured language type wins.
        for (int i = 0; i < len1; i++) {
            String aLang = langs[i];
            // 解析语言，国家
            String[] aLangs = aLang.split(subtractionSign);

            // zh -> zh
            // zh-cn -> zh_cn或zh_CN
            String[] langL = null;
            String[] langU = null;

            // Only the first two '-' parts are used and the language part keeps its case. "zh-cn"
            // gives "zh_cn" and "zh_CN"; "zh-Hant-TW" gives "zh_hant" and "zh_HANT".
            int langLength = aLangs.length;
            if (langLength == 1) {// zh
                lLang = uLang = aLangs[0];
            } else {
                // 转换格式
                langL = new String[] { aLangs[0], aLangs[1].toLowerCase() };
                langU = new String[] { aLangs[0], aLangs[1].toUpperCase() };
                lLang = new StringBuffer(10).append(langL[0]).append(sublowline)
                        .append(langL[1]).toString();
                uLang = new StringBuffer(10).append(langU[0]).append(sublowline)
                        .append(langU[1]).toString();
            }

            Iterator it = configurationInfo.getLanguageInfoIdentifiers();
            while (it.hasNext()) {
                String identifier = (String) it.next();

                LanguageInfo langInfo = configurationInfo
                        .getLanguageInfo(identifier);

                String s = langInfo.getLanguageType();

                // Comparison is exact, so the configured type must use '_' and an all-lower or
                // all-upper country code. The configured spelling is what is returned.
                if ((s.equals(lLang)) || (s.equals(uLang))) {
                    return s;
                }
            }
        }

        // 默认值
        LanguageInfo langInfo = configurationInfo.getDefaultLanguageInfo();
        // Reached when no header entry matches any configured type.
        lang = langInfo.getLanguageType();

        if (logger.isInfoEnabled()) {
            logger.warn("使用默认语言：" + lang + "；未被支持的请求语言：" + accpetLanguage);
        }

        return lang;
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换。
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, String value) {
        // A blank msg is returned unchanged without logging, unlike a bad name or value.
        if ((msg == null) || (msg.trim().length() == 0)) {
            return msg;
        }

        // name goes into the pattern unescaped, so it should hold no regex metacharacters. Spaces
        // inside the braces are allowed, and every occurrence is replaced: replace("共${ n }条",
        // "n", "5") gives "共5条".
        if ((name == null) || (name.trim().length() == 0)) {
            logger.error("参数name为null或空值");
            return msg;
        }

        if (value == null) {
            logger.error("参数value为null");
            return msg;
        }

        // 参数值按原文替换，其中的$和\不作为分组引用处理
        String replacedTipInfo = msg.replaceAll("\\$\\{\\s*" + name + "\\s*\\}",
                Matcher.quoteReplacement(value));

        return replacedTipInfo;
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, int value) {
        // The typed overloads convert with String.valueOf and delegate, so the same checks and
        // pattern rules apply to all of them.
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, float value) {
        // String.valueOf(1.5f) yields "1.5". Whole values keep a fraction, so 2f is inserted as
        // "2.0".
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, double value) {
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, long value) {
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, boolean value) {
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, char value) {
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, char[] value) {
        // value must not be null, because String.valueOf(char[]) reads the array contents rather
        // than mapping null to text.
        String sValue = String.valueOf(value);
        return replace(msg, name, sValue);
    }

    /**
     * <p>
     * 将信息内容中的编程变量${xx}替换为值
     * </p>
     * <p>
     * 如果变量name在信息内容中不存在，则不会替换
     * </p>
     * 
     * @param msg 信息内容
     * @param name 参数名
     * @param value 参数值
     * @param offset 初始偏移量
     * @param count 长度
     * @return String 替换后的信息内容
     */
    public static String replace(String msg, String name, char[] value,
            int offset, int count) {
        // msg and name are checked before the array range is read, so blank input returns msg as
        // it is.
        if ((msg == null) || (msg.trim().length() == 0)) {
            return msg;
        }

        if ((name == null) || (name.trim().length() == 0)) {
            logger.error("参数name为null或空值");
            return msg;
        }

        // offset and count must lie within value, or String.valueOf throws
        // IndexOutOfBoundsException. For example, offset 1 and count 2 on {'a','b','c'} give "bc".
        String sValue = String.valueOf(value, offset, count);
        return replace(msg, name, sValue);
    }
}
