/*
 * Checks submitted values as decimal numbers: each non-empty value is matched against a regular
 * expression from the language resources. When a decimal-digit limit is set, the digits after the
 * last dot are also counted. Validation4String's common checks run first, and isNextValidate
 * decides whether this check still runs after they fail. A maxItems of 1 selects the single-input
 * path; any other value selects the choice path, which also counts the accepted values against
 * maxItems.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import org.apache.log4j.Logger;

/**
 * <p>功能描述:浮点类型输入校验</p>
 *
 * 
 */
public class Validation4Float extends Validation4String {
    private final static Logger logger = Logger.getLogger(Validation4Float.class);

    /**
     * 校验输入值
     * 
     * @param paramValue 用于校验的值
     * @param vi 此值对应的配置项信息
     * @return
     */
    @Override
    public boolean validate(String[] paramValue, ValidationInfo vi) {
        // 校验基类定义的通用校验
        if (!super.validate(paramValue, vi)) {
            // 判断是否可以进行下一步校验
            if (super.isNextValidate()) {
                if (vi.getMaxItems() == 1) {
                    return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getDecimalDigits());
                }
                else {
                    return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getDecimalDigits(),
                            vi.getMaxItems());
                }
            }
            else {
                return false;
            }
        }

        // 浮点数格式的特殊校验规则进行校验
        if (vi.getMaxItems() == 1) {
            return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getDecimalDigits());
        }
        else {
            return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getDecimalDigits(), vi
                    .getMaxItems());
        }
    }

    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen, int decimalDigit) {
        if (objValue == null || objValue.length <= 0) {
            return true;
        }

        // 从语言信息表取得校验浮点数的正则表达式
        String regex = getLangInfo("horizon.validation.float.RegularExpressionFormat");
        // A blank configured pattern counts as missing. This default accepts an optional sign
        // before the digits and an optional fraction, e.g. +12 or -3.5, but not .5 or 3. with no
        // digits after the dot.
        if (regex == null || regex.trim().length() == 0) {
            // 如果没有配置，使用下列缺省值
            regex = "^([\\+|-]?\\d+)(\\.\\d+)?$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.float.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", regex);
                logger.info(msg);
            }
        }

        String errorInfoName2FloatNumber = "horizon.validation.ft.float.InvalidFloatNumberFormat"; // 浮点数错误的错误信息

        String errorInfoName2DecimalNumberLength = "horizon.validation.ft.float.InvalidDecimalNumberLength"; // 小数位数

        // 对所有待校验的值匹配正则表达式，有一项不通过则校验失败
        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];

            // 对正则表达式校验通过的数据进行小数位数的校验
            if (v.length() > 0 && !v.matches(regex)) {
                appendErrorInfo(errorInfoName2FloatNumber, objTipName);
            }
            else if (decimalDigit > 0) {
                int dot = v.lastIndexOf(".");
                if (dot >= 0) {
                    String lastStr = v.substring(dot + 1); // dot之后的所有字符串

                    // Example: with decimalDigit 2, "3.145" leaves "145", whose length 3 is above
                    // 2, so the message has decimalDigit replaced by 2 and the method returns
                    // false at once.
                    if (lastStr.length() > decimalDigit) {
                        appendErrorInfo(errorInfoName2DecimalNumberLength, objTipName, "decimalDigit", String.valueOf(decimalDigit));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private boolean _validateChoiceItem(String[] objValue, String objTipName, int maxLen, int minLen, int decimalDigit, int maxChoiceNum) {
        if (objValue == null || objValue.length <= 0) {
            return true;
        }

        // 从语言信息表取得校验浮点数的正则表达式
        String regex = getLangInfo("horizon.validation.float.RegularExpressionFormat");
        if (regex == null || regex.trim().length() == 0) {
            // 如果没有配置，使用下列缺省值
            regex = "^(-?\\d+)(\\.\\d+)?$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.float.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", regex);
                logger.info(msg);
            }
        }

        // Counts the values that passed the format test, empty strings included; it is compared
        // with maxChoiceNum after the loop.
        int choiceNum = 0; // 选择的浮点数的个数
        // 需要打印的错误信息
        String errorInfoName2FloatNumber = "horizon.validation.ft.float.InvalidFloatNumberFormat"; // 浮点数错误的错误信息
        String errorInfoName2DecimalNumberLength = "horizon.validation.ft.float.InvalidDecimalNumberLength"; // 小数位数
        String errorInfoName2FloatChoiceNumber = "horizon.validation.ft.float.InvalidFloatChoiceNumber"; // 选择的浮点数个数

        // 对所有待校验的值匹配正则表达式，有一项不通过则校验失败
        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];

            if (v.length() > 0 && !v.matches(regex)) {
                appendErrorInfo(errorInfoName2FloatNumber, objTipName);
            }
            else {
                if (decimalDigit > 0) {
                    int dot = v.lastIndexOf(".");
                    // A value without a dot has no fraction to limit, so it is counted straight
                    // away.
                    if (dot < 0) {
                        // 如果是整数，这里就不需要再进行大数位数检验了
                        choiceNum++;
                        continue;
                    }

                    String lastStr = v.substring(dot + 1); // dot之后的所有字符串

                    if (lastStr.length() > decimalDigit) {
                        appendErrorInfo(errorInfoName2DecimalNumberLength, objTipName, "decimalDigit", String.valueOf(decimalDigit));
                        return false;
                    }
                }

                choiceNum++;
            }
        }

        // A maxChoiceNum of 0 or below means no limit; with a limit of 2 and three accepted
        // values, 3 > 2 appends the count message.
        if (maxChoiceNum > 0 && choiceNum > maxChoiceNum) {
            appendErrorInfo(errorInfoName2FloatChoiceNumber, objTipName);
        }

        return true;
    }
}
