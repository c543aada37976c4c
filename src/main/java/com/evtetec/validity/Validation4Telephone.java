/*
 * Checks telephone numbers on top of the Validation4String base checks. validate runs the parent
 * check first. If the parent flags a configuration problem it returns false; otherwise it runs the
 * telephone check and returns that result, even when the parent check failed and already appended
 * its error. The single-input or choice variant is picked by whether maxItems is 1. Both variants
 * share the same pattern lookup and loop, differ only in the error key, and stop at the first
 * value that does not match.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import org.apache.log4j.Logger;

/**
 * 电话验证器，只简单验证，电话号码的格式 本验证器会调用Validation4String进行基本验证
 * 
 * 
 */
public class Validation4Telephone extends Validation4String {
    private static final Logger logger = Logger.getLogger(Validation4Telephone.class);
    /**
     * Fallback pattern, used when no localized pattern is configured. With String.matches the
     * whole value must fit, so "010-12345678" and "13812345678" pass while "12345" fails.
     */
    private static final String defaultDelephoneFormat = "^[\\(\\+?\\d{2,3}\\)]?(\\d{3}-\\d{8})|(\\d{4}-\\d{7})|\\d{11}$";

    @Override
    public boolean validate(String[] paramValue, ValidationInfo vi) {
        // The parent call also sets the flag that isNextValidate reads, so it must run before that
        // read.
        if (!super.validate(paramValue, vi)) {// 调用基类实现基本的验证
            if (super.isNextValidate()) {// 必须要往下验证
                if (vi.getMaxItems() == 1) {
                    return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi
                        .getIncludeSymbol());
                } else {
                    return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(),
                        vi.getIncludeSymbol(), vi.getMaxItems());
                }
            } else {
                return false;
            }
        } // 不往下验证，直接返回

        // Same routing as the failure path above: exactly one allowed item uses the input variant,
        // and any other maxItems uses the choice variant.
        if (vi.getMaxItems() == 1) {// 输入框内的必须要输入项
            return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi
                .getIncludeSymbol());
        } else {
            return _validateChoiceItem(paramValue, vi.getDisplayName(),
                vi.getMaxLength(), vi.getMinLength(), vi.getIncludeSymbol(), vi.getMaxItems());
        }
    }

    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen, String includeSymbol) {
        String tempIncludeSymbol = "";
        // 进行附加字符的处理
        if (includeSymbol != null && includeSymbol.length() > 0) {
            int len = includeSymbol.length();
            for (int i = 0; i < len; i++) {
                char ch = includeSymbol.charAt(i);
                if (ch == '-' || ch == '_') {
                    tempIncludeSymbol += ("\\" + ch + ",");
                } else {
                    tempIncludeSymbol += (ch + ",");
                }
            } // for
            tempIncludeSymbol = tempIncludeSymbol.substring(0, tempIncludeSymbol.length() - 1);
        } // if

        // 调用验证代码（没有配置允许出现的符号时也进行格式校验）
        if (objValue != null && objValue.length > 0) {
            // 正则表达式，未配置时使用默认格式
            String telephoneFormat = getLangInfo("horizon.validation.telephone.RegularExpressionFormat");
            // The pattern is looked up on every call, and the info log message is built only when
            // info logging is enabled.
            if (telephoneFormat == null || telephoneFormat.trim().length() == 0) {
                telephoneFormat = defaultDelephoneFormat;
                if (logger.isInfoEnabled()) {
                    String msg = getLangInfoByContext("horizon.validation.bg.telephone.UseDefaultRegularExpressionFormat");
                    msg = replaceLangInfo(msg, "format", telephoneFormat);
                    logger.info(msg);
                }
            }

            String errorInfoName = "horizon.validation.ft.telephone.InvalidTelephoneFormat4Input";
            int len1 = objValue.length;
            for (int i = 0; i < len1; i++) {
                String v = objValue[i];
                // Empty values pass without matching, so blank optional entries are accepted. The
                // first non-matching value appends one error and ends the check with false.
                boolean retval = v.length() == 0 || v.matches(telephoneFormat);
                if (!retval) {
                    appendErrorInfo(errorInfoName, objTipName);
                    return false;
                } // if
            } // for
        } // if

        // A null or empty array also reaches this line and passes.
        return true; // 验证通过

    }

    /**
     * 验证电话号码的选择框输入，支持允许单选与多选
     */
    private boolean _validateChoiceItem(String[] objValue, String objTipName, int maxLen, int minLen,
        String includeSymbol, int maxChoiceNum) {

        String tempIncludeSymbol = "";
        // 进行附加字符的处理
        if (includeSymbol != null && includeSymbol.length() > 0) {
            int len = includeSymbol.length();
            for (int i = 0; i < len; i++) {
                char ch = includeSymbol.charAt(i);
                if (ch == '-' || ch == '_') {
                    tempIncludeSymbol += ("\\" + ch + ",");
                } else {
                    tempIncludeSymbol += (ch + ",");
                }
            } // for
            tempIncludeSymbol = tempIncludeSymbol.substring(0, tempIncludeSymbol.length() - 1);
        } // if

        // 调用验证代码（没有配置允许出现的符号时也进行格式校验）
        if (objValue != null && objValue.length > 0) {
            // 正则表达式，未配置时使用默认格式
            String telephoneFormat = getLangInfo("horizon.validation.telephone.RegularExpressionFormat");
            if (telephoneFormat == null || telephoneFormat.trim().length() == 0) {
                telephoneFormat = defaultDelephoneFormat;
                if (logger.isInfoEnabled()) {
                    String msg = getLangInfoByContext("horizon.validation.bg.telephone.UseDefaultRegularExpressionFormat");
                    msg = replaceLangInfo(msg, "format", telephoneFormat);
                    logger.info(msg);
                }
            }

            // Every selected value is checked with the same pattern and rules as in the input
            // variant; only this error key differs.
            String errorInfoName = "horizon.validation.ft.telephone.InvalidTelephoneFormat4Choice";
            int len1 = objValue.length;
            for (int i = 0; i < len1; i++) {
                String v = objValue[i];
                boolean retval = v.length() == 0 || v.matches(telephoneFormat);
                if (!retval) {
                    appendErrorInfo(errorInfoName, objTipName);
                    return false;
                } // if
            } // for
        } // if

        // Item counts are limited by the parent choice check, which runs before this one.
        return true; // 验证通过
    }

}
