/*
 * Checks postal codes after the Validation4String base checks, following the same flow as the
 * other typed validators. A parent configuration problem returns false. Otherwise the postal code
 * check runs and its result is returned.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import org.apache.log4j.Logger;

/**
 * 功能：邮政编号验证器 验证邮政编码时，先调用 Validation4String 父类验证器进行基本验证
 * 
 * 
 */
public class Validation4ZipCode extends Validation4String {
    private static final Logger logger = Logger.getLogger(Validation4ZipCode.class);

    @Override
    public boolean validate(String[] paramValue, ValidationInfo vi) {
        if (!super.validate(paramValue, vi)) {// 调用基类实现基本的验证
            if (super.isNextValidate()) {// 必须要往下验证
                return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength());
            } else {
                return false;
            }
        } // 不往下验证，直接返回

        return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength());
    }

    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen) {
        if (objValue != null && objValue.length > 0) {
            // 正则表达式，未配置时使用默认格式
            String zipCodePattern = getLangInfo("horizon.validation.zipcode.RegularExpressionFormat");
            if (zipCodePattern == null || zipCodePattern.trim().length() == 0) {
                // Default pattern. Because String.matches must fit the whole value, exactly six
                // digits pass: "100080" passes, while "10008" and "1000801" fail.
                zipCodePattern = "\\d{6}";
                if (logger.isInfoEnabled()) {
                    String msg = getLangInfoByContext("horizon.validation.bg.zipcode.UseDefaultRegularExpressionFormat");
                    msg = replaceLangInfo(msg, "format", zipCodePattern);
                    logger.info(msg);
                }
            }

            String errorInfoName = "horizon.validation.ft.zipcode.InvalidRegularExpressionFormat";
            int len1 = objValue.length;
            for (int i = 0; i < len1; i++) {
                String v = objValue[i];
                // Empty values pass without matching, and the first failing value appends one
                // error and returns false. A null or empty array passes.
                boolean retval = v.length() == 0 || v.matches(zipCodePattern);
                if (!retval) {
                    appendErrorInfo(errorInfoName, objTipName);
                    return false;
                } // if
            } // for
        } // if
        return true; // 验证通过
    }

}
