/*
 * Checks that every non-empty submitted value is an e-mail address matching a regular expression
 * from the language resources, after Validation4String's common checks. If the base check fails,
 * isNextValidate decides whether this check still runs and supplies the result.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import org.apache.log4j.Logger;

/**
 * <p>功能描述:Email输入校验</p>
 *
 */
public class Validation4Email extends Validation4String {
    private final static Logger logger = Logger.getLogger(Validation4Email.class);

    /**
     * 校验输入值
     * 
     * @param paramValue 用于校验的值
     * @param vi 此值对应的配置项信息
     * @return
     */
    @Override
    public boolean validate(String[] paramValue, ValidationInfo vi) {
        // 校验通用规则
        if (!super.validate(paramValue, vi)) {
            // 判断是否要继续校验
            if (super.isNextValidate()) {
                return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength());
            }
            else {
                return false;
            }
        }

        // 进行特殊规则的校验
        return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength());
    }

    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen) {
        if (objValue == null || objValue.length <= 0) {
            return true;
        }

        // 从语言信息表取得邮箱的正则表达式
        String emailPattern = getLangInfo("horizon.validation.email.RegularExpressionFormat");
        if (emailPattern == null) {
            // 如果没有配置，则使用此缺省值
            emailPattern = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.email.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", emailPattern);
                logger.info(msg);
            }
        }

        String errorInfoName = "horizon.validation.ft.email.InvalidRegularExpressionFormat"; // 邮箱格式错误时的错误信息Key

        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];

            // String.matches tests the whole value; empty strings pass, and the first mismatch
            // appends one message and returns false.
            boolean retval = v.length() == 0 || v.matches(emailPattern);
            if (!retval) {
                appendErrorInfo(errorInfoName, objTipName);
                return false;
            }
        }

        return true;
    }
}
