/*
 * Checks that submitted values look like identity-card numbers by matching each non-empty value
 * against a regular expression from the language resources, with a built-in pattern as fallback.
 * Validation4String's common checks run first, and when they fail isNextValidate decides whether
 * this check still runs and supplies the result. A maxItems of 1 selects the single-input path and
 * any other value the choice path; both match values the same way and differ only in the message
 * key.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

import org.apache.log4j.Logger;

/**
 * <p>功能描述:身份证类型输入校验：<br>
 * 校验是否为15位或18位数字，18位时最后一位也可以是字母。</p>
 *
 */
public class Validation4Idcard extends Validation4String {
    private final static Logger logger = Logger.getLogger(Validation4Idcard.class);

    /**
     * 校验输入值
     * 
     * @param paramValue 用于校验的值
     * @param vi 此值对应的配置项信息
     * @return
     */
    @Override
    public boolean validate(String[] paramValue, ValidationInfo vi) {
        // 调用基类的校验方法
        if (!super.validate(paramValue, vi)) {
            // 判断是否可以继续校验
            if (super.isNextValidate()) {
                if(vi.getMaxItems() == 1){
                    return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getIncludeSymbol());
                }else{
                    return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getIncludeSymbol(), vi.getMaxItems());
                }
            }
            else {
                return false;
            }
        }

        // 进行身份证的特殊格式的校验
        if(vi.getMaxItems() == 1){
            return _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getIncludeSymbol());
        }else{
            return _validateChoiceItem(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(), vi.getIncludeSymbol(), vi.getMaxItems());
        }
    }

    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen, String includeSymbol) {
        String tempIncludeSymbol = ""; // 允许出现的符号,由(,)分割
        
        // 没有配置允许出现的符号时也进行格式校验
        if (includeSymbol != null && includeSymbol.length() > 0) {
            for(int i = 0, len = includeSymbol.length(); i < len; i++){
                char symbol = includeSymbol.charAt(i);
                tempIncludeSymbol += symbol + ",";
            }
            tempIncludeSymbol = tempIncludeSymbol.substring(0, tempIncludeSymbol.length() - 1);        
        }
        
        // A null or empty value array passes without any pattern lookup.
        if (objValue == null || objValue.length <= 0) {
            return true;
        }
        
        // 从语言信息表取得校验身份证的正则表达式
        String idcardFormat = getLangInfo("horizon.validation.idcard.RegularExpressionFormat");
        // A blank configured pattern counts as missing, the same as null.
        if (idcardFormat == null || idcardFormat.trim().length() == 0) {
            // 如果没有配置，使用下列缺省值
            idcardFormat = "^\\d{15}|\\d{18}|(\\d{17}[a-z|A-Z])$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.idcard.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", idcardFormat);
                logger.info(msg);
            }
        }

        String errorInfoName = "horizon.validation.ft.idcard.InvalidIdcardFormat4Input"; // 身份证格式错误时的错误信息Key
        
        // 对所有待校验的值匹配正则表达式，有一项不通过则校验失败
        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];

            // Empty strings pass; the first value that does not match appends one message and
            // returns false without checking the rest.
            boolean retval = v.length() == 0 || v.matches(idcardFormat);
            if (!retval) {
                appendErrorInfo(errorInfoName, objTipName);
                return false;
            }
        }

        return true;
    }
        
    
    private boolean _validateChoiceItem(String[] objValue, String objTipName, int maxLen, int minLen, String includeSymbol, int maxChoiceNum) {
        String tempIncludeSymbol = ""; // 允许出现的符号,由(,)分割
            
        // 没有配置允许出现的符号时也进行格式校验
        if (includeSymbol != null && includeSymbol.length() > 0) {
            for(int i = 0, len = includeSymbol.length(); i < len; i++){
                char symbol = includeSymbol.charAt(i);
                tempIncludeSymbol += symbol + ",";
            }
            tempIncludeSymbol = tempIncludeSymbol.substring(0, tempIncludeSymbol.length() - 1);        
        }
        
        // A null or empty value array passes here as well, before any pattern lookup.
        if (objValue == null || objValue.length <= 0) {
            return true;
        }
        
        // 从语言信息表取得校验身份证的正则表达式
        String idcardFormat = getLangInfo("horizon.validation.idcard.RegularExpressionFormat");
        if (idcardFormat == null || idcardFormat.trim().length() == 0) {
            // 如果没有配置，使用下列缺省值
            idcardFormat = "^\\d{15}|\\d{18}|(\\d{17}[a-z|A-Z])$";
            if (logger.isInfoEnabled()) {
                String msg = getLangInfoByContext("horizon.validation.bg.idcard.UseDefaultRegularExpressionFormat");
                msg = replaceLangInfo(msg, "format", idcardFormat);
                logger.info(msg);
            }
        }

        // Same matching as _validateInput, reported with the choice-specific message key.
        String errorInfoName = "horizon.validation.ft.idcard.InvalidIdcardFormat4Choice"; // 身份证格式错误时的错误信息Key
        
        // 对所有待校验的值匹配正则表达式，有一项不通过则校验失败
        for (int i = 0, len = objValue.length; i < len; i++) {
            String v = objValue[i];

            // As in _validateInput, empty strings pass and the first mismatch stops the loop with
            // false.
            boolean retval = v.length() == 0 || v.matches(idcardFormat);
            if (!retval) {
                appendErrorInfo(errorInfoName, objTipName);
                return false;
            }
        }

        return true;
    }
    
}
