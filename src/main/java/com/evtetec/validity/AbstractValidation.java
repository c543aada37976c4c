/*
 * Provides the shared error-reporting base for input validators: each thread collects numbered
 * messages in a StringBuffer held in a ThreadLocal. setErrorInfoBuffer has to be called on the
 * current thread before any appendErrorInfo or getErrorInfo call, because the buffer getter
 * returns null when none was set. Messages are looked up in the language resources for the current
 * Context, with the displayName item replaced by the object's display name. Subclasses decide pass
 * or fail through validate and isNextValidate.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;
import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.util.LanguageUtil;

import org.apache.log4j.Logger;

/**
 * <p>功能描述:输入校验抽象类</p>
 *
 */

abstract class AbstractValidation {
    private final static Logger logger = Logger.getLogger(AbstractValidation.class);

    /**
     * Each validator instance has its own ThreadLocal, so a buffer set here is seen only by this
     * instance on this thread.
     */
    private ThreadLocal threadLocalErrorInfo = new ThreadLocal();

    /**
     * In Java source this literal is a two-character string, a backslash followed by the letter r,
     * not a carriage return; it separates messages and is what countEnter counts.
     */
    private final static String ENTER = "\\r";

    private final static String KEY_DISPLAY_NAME = "displayName";

    /**
     * 校验输入值
     * 
     * @param o 用于校验的值
     * @param config 此值对应的配置项信息
     * @return
     */
    public abstract boolean validate(String[] o, ValidationInfo config);

    /**
     * Subclasses consult this after validate has returned false, to decide whether their own
     * checks still run.
     */
    public abstract boolean isNextValidate();

    /**
     * 取得错误信息
     * 
     * @return
     */
    public String getErrorInfo() {
        StringBuffer sbErrorInfo = getErrorInfoBuffer();
        String strErrorInfo = sbErrorInfo.toString();
        return strErrorInfo;
    }

    /**
     * 添加错误信息
     * 
     * @param info
     */
    protected void appendErrorInfo(String info) {
        StringBuffer sbErrorInfo = getErrorInfoBuffer();
        // Worked example: after "1. a" the separator is added and countEnter finds one separator,
        // so the next entry becomes "2. b"; the first entry gets no separator and the number 1.
        if (sbErrorInfo.length() > 0) {
            sbErrorInfo.append(ENTER);
        }

        int num = countEnter(sbErrorInfo) + 1;
        // 格式：<序号>. <错误信息>
        sbErrorInfo.append(num).append(". ").append(info);
    }

    /**
     * 添加错误信息
     * 
     * @param keyErrorInfoName 错误细节信息项
     * @param keyObjName 校验对象的语言项（对象显示名称）
     */
    protected void appendErrorInfo(String keyErrorInfoName, String keyObjName) {
        String msg = getErrorInfo(keyErrorInfoName, keyObjName);
        appendErrorInfo(msg);
    }

    /**
     * 添加错误信息
     * 
     * @param keyErrorInfoName 错误细节信息项
     * @param keyObjName 校验对象的语言项（对象显示名称）
     * @param key 需要替换的Key
     * @param value 替换后要使用的值
     */
    protected void appendErrorInfo(String keyErrorInfoName, String keyObjName, String key, String value) {
        String msg = getErrorInfo(keyErrorInfoName, keyObjName);
        // The extra key is replaced after the display name, so the message text may hold both
        // placeholders.
        msg = LanguageUtil.replace(msg, key, value);
        appendErrorInfo(msg);
    }

    /**
     * 从语言资源表中读取错误信息，并把动态信息项替换。
     * 
     * @param keyErrorInfoName 错误细节信息项
     * @param keyObjName 校验对象的语言项（对象显示名称）
     * @return
     */
    private String getErrorInfo(String keyErrorInfoName, String keyObjName) {
        Context context = ContextFactory.getContext();
        // 从语言信息表中取得错误信息
        String errorInfo = LanguageUtil.getInfo(keyErrorInfoName, context);
        // 如果错误信息项没有配置，跳过后面的处理过程，直接返回
        if (errorInfo == null) {
            // When the message key itself is missing, a fallback text naming that key is logged as
            // an error and returned in its place, and the display-name step is skipped.
            String msg = LanguageUtil.getInfo("horizon.validation.ft.NotConfigErrorInfoItem", context);
            msg = LanguageUtil.replace(msg, "errorInfoName", keyErrorInfoName);
            logger.error(msg);
            return msg;
        }

        String objName = LanguageUtil.getInfo(keyObjName, context);
        if (objName == null) {
            String msg = LanguageUtil.getInfo("horizon.validation.bg.NotConfigDisplayName", context);
            msg = LanguageUtil.replace(msg, "displayName", keyObjName);
            logger.warn(msg);

            // A missing display name is only a warning; the raw key is shown instead.
            objName = keyObjName;
        }
        String msg = LanguageUtil.replace(errorInfo, KEY_DISPLAY_NAME, objName);

        return msg;
    }

    /**
     * 方法功能描述：取得字符串长度,1个汉字根据编码格式,长度可能为2或3.<br/>
     * 验证功能用,使一个汉字为长度2<br/>
     * 
     * @param str
     * @return int
     */
    protected int getStringLength(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }

        int totalLength = 0;
        for (int i = 0, len = str.length(); i < len; i++) {
            // Any char above 0x7F counts as 2, so "ab" plus one Chinese character gives 4; a
            // character stored as a surrogate pair counts 4.
            if (str.charAt(i) > '\u007F') {
                totalLength += 2;
            }
            else {
                totalLength++;
            }
        }
        return totalLength;
    }

    /**
     * 
     * @param sbErrorInfo
     */
    void setErrorInfoBuffer(StringBuffer sbErrorInfo) {
        threadLocalErrorInfo.set(sbErrorInfo);
    }

    protected String getLangInfo(String name) {
        return LanguageUtil.getInfo(name);
    }

    protected String getLangInfoByContext(String name) {
        return LanguageUtil.getInfo(name, ContextFactory.getContext());
    }

    protected String replaceLangInfo(String msg, String name, String value) {
        return LanguageUtil.replace(msg, name, value);
    }

    /**
     * Returns null when setErrorInfoBuffer was not called on this thread, and the callers above
     * then fail with a NullPointerException.
     */
    private StringBuffer getErrorInfoBuffer() {
        Object obj = threadLocalErrorInfo.get();
        if (obj != null) {
            return (StringBuffer) obj;
        }

        return null;
    }

    private int countEnter(StringBuffer sbErrorInfo) {
        int num = 0;
        int idx = -1;
        // Starting idx at -1 makes the first search begin at index 0; every occurrence of the
        // separator is counted, including one inside message text.
        while ((idx = sbErrorInfo.indexOf(ENTER, idx + 1)) > 0) {
            num++;
        }
        return num;
    }
}
