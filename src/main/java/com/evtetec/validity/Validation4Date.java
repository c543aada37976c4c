/*
 * Checks that each submitted value parses in full as a date in the pattern held in
 * ValidationInfo.getFormat(), after the common string checks of Validation4String. When the base
 * check fails, isNextValidate decides whether the date check still runs; if it does, its result is
 * what validate returns. A maxItems of exactly 1 selects the single-input error message and any
 * other value the choice message, while the parsing is the same.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * <p>功能描述:日期类型输入校验</p>
 *
 */
public class Validation4Date extends Validation4String {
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
            // 判断是否可以继续校验
            if (super.isNextValidate()) {
                if(vi.getMaxItems() == 1){
                    return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getFormat());
                }else{
                    return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getFormat(), vi.getMaxItems());
                }
            }
            else {
                return false;
            }
        }

        // 日期格式的特殊校验规则进行校验
        if(vi.getMaxItems() == 1){
            return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getFormat());
        }else{
            return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getFormat(), vi.getMaxItems());
        }
    }

    /**
     * 日期的format是日期格式，不作为正则表达式校验
     */
    @Override
    protected String getRegularExpression(ValidationInfo vi) {
        return null;
    }

    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen, String format) {
        if (objValue == null || objValue.length <= 0) {
            return true;
        }

        // 日期格式校验。用于日期格式的错误信息
        String errorInfoName = "horizon.validation.ft.date.InvalidFormat4Input";

        // format must be non-null and a valid SimpleDateFormat pattern; the constructor is outside
        // the try, so a bad pattern throws out of validate rather than being reported. Non-lenient
        // parsing rejects out-of-range fields such as month 13.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setLenient(false);
        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];
            try {
                // 整个值都须为日期（空值不校验）
                ParsePosition position = new ParsePosition(0);
                // Parsing with a ParsePosition does not throw, and on failure the index stays at
                // 0. Requiring the index to reach the end rejects trailing text: with pattern
                // yyyy-MM-dd, an 11-character value with one extra character stops at index 10. An
                // empty string passes, because 0 equals its length.
                formatter.parse(v, position);
                if (position.getIndex() != v.length()) {
                    throw new ParseException(v, position.getErrorIndex());
                }
            }
            catch (Exception ex) {
                appendErrorInfo(errorInfoName, objTipName);
                return false;
            }
        }

        return true;
    }

    private boolean _validateChoiceItem(String[] objValue, String objTipName, int maxLen, int minLen, String format, int maxChoiceNum) {
        if (objValue == null || objValue.length <= 0) {
            return true;
        }

        // 日期格式校验。用于日期格式的错误信息
        String errorInfoName = "horizon.validation.ft.date.InvalidFormat4Choice";

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setLenient(false);
        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];
            try {
                // 整个值都须为日期（空值不校验）
                ParsePosition position = new ParsePosition(0);
                // Same whole-value parse as _validateInput; only the message key differs.
                formatter.parse(v, position);
                if (position.getIndex() != v.length()) {
                    throw new ParseException(v, position.getErrorIndex());
                }
            }
            catch (Exception ex) {
                appendErrorInfo(errorInfoName, objTipName);
                return false;
            }
        }

        return true;
    }
}
