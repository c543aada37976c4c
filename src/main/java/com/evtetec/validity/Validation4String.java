/*
 * Applies the base checks shared by the typed validators: configuration sanity, presence, length
 * limits, choice counts and an optional regular expression. validate rejects a missing display
 * name or a max length of 0, and records that through a flag that subclasses read via
 * isNextValidate. It then routes to the single-input check when maxItems is 1 and to the choice
 * check otherwise. Each check appends one error message and returns false at the first failing
 * value. Subclasses can change the pattern by overriding getRegularExpression.
 */
package com.evtetec.validity;

import com.evtetec.config.action.ValidationInfo;

/**
 * 功能：进行字符类型的验证，如果验证不成功，将相应错误信息添加到错误信息列表中
 * 
 */
public class Validation4String extends AbstractValidation {
    /**
     * Starts true and becomes false only when validate finds a missing display name or a max
     * length of 0. Nothing in this class sets it back to true, so it stays false for the rest of
     * this instance's life.
     */
    private boolean isNeedNextValidate = true;

    // 验证分为两类：只输入一项和可选项
    @Override
    public boolean validate(String[] paramValue, ValidationInfo vi) {
        if (vi.getDisplayName() == null) {
            String msg = getLangInfoByContext("horizon.validation.ft.InvalidParam4Validator");
            appendErrorInfo(msg);
            isNeedNextValidate = false;
            return false;
        }

        // A max length of 0 counts as not configured, while -1 means no upper limit in the checks
        // below.
        if (vi.getMaxLength() == 0) {
            String msg = getLangInfoByContext("horizon.validation.ft.InvalidParam4NotConfigMaxLength");
            appendErrorInfo(msg);
            isNeedNextValidate = false;
            return false;
        }

        boolean isOk = false;
        if (vi.getMaxItems() == 1) {// 输入框内的必须要输入项
            isOk = _validateInput(paramValue, vi.getDisplayName(), vi.getMaxLength(), vi.getMinLength(),
                getRegularExpression(vi));
        } else {
            isOk = _validateChoiceItem(paramValue, vi.getDisplayName(),
                vi.getMaxLength(), vi.getMinLength(), vi.getMaxItems(), getRegularExpression(vi));
        }
        return isOk;
    }

    /**
     * 验证输入项的必填、长度与格式，遇到第一个错误即返回
     */
    private boolean _validateInput(String[] objValue, String objTipName, int maxLen, int minLen, String format) {
        // For each value the checks run in a fixed order (required, over max, under min, then
        // format), and the first failure breaks the loop. Example with minLen 2 and maxLen 10:
        // length 0 gives MustInputItem, 12 gives the over-max message, 1 gives LessInputLength,
        // and 5 goes on to the pattern.
        boolean isHaveMaxLen = (maxLen != -1);// 为true时，有最大长度约束
        boolean moreOneChar = (minLen > 0);
        boolean isOk = true;
        // A null or empty array skips the loop and passes, even when minLen is above 0.
        if (objValue != null && objValue.length > 0) {
            boolean hasValue4Format = (format != null && format.trim().length() > 0);
            int len = objValue.length;
            for (int i = 0; i < len; i++) {
                String v = objValue[i];
                int strLen = getStringLength(v); // 注意控制字符：如回车
                if (moreOneChar && strLen == 0) {
                    appendErrorInfo("horizon.validation.ft.MustInputItem", objTipName);
                    isOk = false;
                    break;
                } else {
                    if (isHaveMaxLen && (strLen > maxLen)) {
                        String msg4tipInfo4AllowedMaxInputLength = tipInfo4AllowedMaxInputLength(maxLen);
                        String msg = getLangInfoByContext("horizon.validation.ft.OverMaxInputLength");
                        msg = replaceLangInfo(msg, "displayName", objTipName);
                        appendErrorInfo(msg + msg4tipInfo4AllowedMaxInputLength);
                        isOk = false;
                        break;
                    } else {
                        if (moreOneChar && strLen < minLen) {
                            appendErrorInfo("horizon.validation.ft.LessInputLength", objTipName, "minLen", String
                                .valueOf(minLen));
                            isOk = false;
                            break;
                        } else {
                            // 进行内容的正则表达式验证
                            if (hasValue4Format && strLen > 0) {
                                // matches requires the whole value to fit the pattern, not just a
                                // part of it; empty values never reach this line.
                                isOk = v.matches(format);
                                if (!isOk) {
                                    appendErrorInfo("horizon.validation.ft.InvalidContentFormat", objTipName);
                                    isOk = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            } // for
        }// if
        return isOk;
    }

    /**
     * 支持单选、多选
     */
    private boolean _validateChoiceItem(String[] objValue, String objTipName, int maxLen, int minLen, int maxChoiceNum,
        String format) {
        // Here minLen is the fewest items that must be chosen, not a string length. With no
        // minimum, a null array passes at once.
        if (minLen <= 0 && objValue == null) {
            return true;
        }

        int checkedItemNum = 0;

        if (objValue != null) {
            checkedItemNum = objValue.length;
        }
        if (checkedItemNum == 0) {// 未选中
            if (minLen > 0) {
                appendErrorInfo("horizon.validation.ft.LessChoiceItemNumber", objTipName, "minChoiceLen", String
                    .valueOf(minLen));
                return false;
            } else {
                return true;
            }
        } else {
            // Example with minLen 1 and maxChoiceNum 3: 0 items fail with LessChoiceItemNumber, 2
            // items continue, and 4 items fail with MaxChoiceItemNumber. A maxChoiceNum of -1
            // removes the upper bound.
            if (checkedItemNum < minLen) {
                appendErrorInfo("horizon.validation.ft.LessChoiceItemNumber", objTipName, "minChoiceLen", String
                    .valueOf(minLen));
                return false;
            }
            if (maxChoiceNum != -1 && maxChoiceNum < checkedItemNum) {
                appendErrorInfo("horizon.validation.ft.MaxChoiceItemNumber", objTipName, "maxChoiceNum", String
                    .valueOf(maxChoiceNum));
                return false;
            }
        }// else

        boolean isHaveMaxLen = (maxLen != -1); // 为true时，有最大长度约束
        boolean isOk = true;
        if (objValue != null && objValue.length > 0) {
            boolean hasValue4Format = (format != null && format.trim().length() > 0);
            int len = objValue.length;
            for (int i = 0; i < len; i++) {
                String v = objValue[i];
                int strLen = getStringLength(v);
                // Each chosen item is then held to maxLen and the pattern. Unlike the input check,
                // there is no per-item required or minimum length test.
                if (isHaveMaxLen && strLen > maxLen) {
                    String msg4tipInfo4AllowedMaxInputLength = tipInfo4AllowedMaxInputLength(maxLen);
                    String msg = getLangInfoByContext("horizon.validation.ft.ChoiceItemOverMaxInputLength");
                    msg = replaceLangInfo(msg, "displayName", objTipName);
                    appendErrorInfo(msg + msg4tipInfo4AllowedMaxInputLength);
                    isOk = false;
                    break;
                }
                // 进行内容的正则表达式验证
                if (hasValue4Format && strLen > 0) {
                    isOk = v.matches(format);
                    if (!isOk) {
                        appendErrorInfo("horizon.validation.ft.InvalidContentFormat", objTipName);
                        isOk = false;
                        break;
                    }
                }
            } // for
        }// if
        return isOk;
    }

    @Override
    public boolean isNextValidate() {
        return isNeedNextValidate;
    }

    /**
     * 内容校验用的正则表达式：配置项的format
     */
    protected String getRegularExpression(ValidationInfo vi) {
        return vi.getFormat();
    }

    /**
     * Fills the ${maxLen} and ${maxLen2} placeholders, the second with half the limit by integer
     * division, so maxLen 21 yields 21 and 10. A built-in template is used when no localized text
     * is found.
     */
    protected String tipInfo4AllowedMaxInputLength(int maxLen) {
        String msg = getLangInfoByContext("horizon.validation.ft.AllowedMaxInputLength");
        if (msg == null) {
            msg = "最多允许${maxLen}个英文字符或${maxLen2}个汉字。";
        }
        msg = replaceLangInfo(msg, "maxLen", String.valueOf(maxLen));
        msg = replaceLangInfo(msg, "maxLen2", String.valueOf(maxLen / 2));
        return msg;
    }
}
