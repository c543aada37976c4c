/*
 * Checks that each submitted value looks like an integer, after the shared string checks of
 * Validation4String have run. validate first calls the parent validate. If the parent reports a
 * configuration problem through isNextValidate, it returns false. Otherwise it goes on to the
 * integer check, whether or not the parent check passed. The integer check reads a configured
 * pattern, falls back to a built-in one, and appends one error for each non-empty value that does
 * not match.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import org.apache.log4j.Logger;

/**
 * 功能：整型数输入验证器（包括非负整数、整数和正整数）
 * 
 */
public class Validation4Integer extends Validation4String {
    private static final Logger logger = Logger.getLogger(Validation4Integer.class);

    @Override
    public boolean validate(String[] paramValues, ValidationInfo vi) {
        // The parent check also sets the flag that isNextValidate reads, so this call must come
        // before that read.
        boolean isOk4BaseValid = super.validate(paramValues, vi);// 调用基类实现基本的验证，递归向上调用
        if (!isOk4BaseValid) {
            boolean isNeedNextValidate = super.isNextValidate();
            if (isNeedNextValidate) {// 必须要往下验证
                boolean isOk = false;
                // A decimal digit count of 0 selects the input variant. Any other count selects
                // the choice variant, which differs only in the error key it appends.
                if (vi.getDecimalDigits() == 0) {
                    isOk = _validateInput(paramValues, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength());
                } else {
                    isOk = _validateChoiceItem(paramValues, vi.getDisplayName(), vi.getMaxLength(), vi
                        .getMinLength(), vi.getDecimalDigits());
                }
                return isOk;
            } else {
                return false;
            }
        } // 不往下验证，直接返回
        boolean isOk = false;

        if (vi.getDecimalDigits() == 0) {
            isOk = _validateInput(paramValues, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength());
        } else {
            isOk = _validateChoiceItem(paramValues, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi
                .getDecimalDigits());
        }
        return isOk;
    }

    /**
     * 验证输入项是否符合要求的整数格式，不符合时追加错误信息
     */
    private boolean _validateInput(String[] paramValues, String paramTipName, int maxLen, int minLen) {
        // 正则表达式，未配置时使用默认格式
        String regex = getLangInfo("horizon.validation.integer.RegularExpressionFormat");
        if (regex == null || regex.trim().length() == 0) {
            // The default pattern is an optional leading sign followed by one or more digits, so
            // "-12" and "+7" pass while "1.5" and "12a" fail.
            regex = "^[\\+|-]?\\d+$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.integer.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", regex);
                logger.info(msg);
            }
        }

        String errorInfoName2IntegerNumber = "horizon.validation.ft.integer.InvalidIntegerNumberFormat";
        int len = paramValues.length;
        for (int i = 0; i < len; i++) {
            String v = paramValues[i];
            // Empty values are skipped, so a blank optional field passes. Every failing value
            // appends its own error, and the loop does not stop early.
            if (v.length() > 0 && !v.matches(regex)) {
                appendErrorInfo(errorInfoName2IntegerNumber, paramTipName);
            } // if
        } // for

        // The result is true in every case; failures show up only in the appended error list.
        return true;
    }

    /**
     * 验证各选项是否符合要求的整数格式，不符合时追加错误信息
     */
    private boolean _validateChoiceItem(String[] paramValues, String paramTipName, int maxLen, int minLen,
        int maxChoiceNum) {
        String regex = getLangInfo("horizon.validation.integer.RegularExpressionFormat");
        if (regex == null || regex.trim().length() == 0) {
            regex = "^[\\+|-]?\\d+$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.integer.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", regex);
                logger.info(msg);
            }
        }

        String errorInfoName2IntegerNumber = "horizon.validation.ft.integer.InvalidIntegerChoiceNumber";
        int len = paramValues.length;
        for (int i = 0; i < len; i++) {
            String v = paramValues[i];
            if (v.length() > 0 && !v.matches(regex)) {
                appendErrorInfo(errorInfoName2IntegerNumber, paramTipName);
            } // if
        } // for

        return true;
    }

}
