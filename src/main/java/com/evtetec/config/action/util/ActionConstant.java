/*
 * Collects the string keys and values shared by the action configuration code: placeholders,
 * per-item validation attribute names, top-level setting names with their default message keys,
 * and the special result names and result types. Interface fields are implicitly public static
 * final, so they are read as ActionConstant.NAME or inherited by implementing classes.
 */
package com.evtetec.config.action.util;

/**
 * 与Action配置相关的常量
 *
 */
public interface ActionConstant {
	// 配置信息中的 $S-数据库串  $F-成功提示信息  的字段
    String ACTION_XML_REPLACE_S="$S";
    String ACTION_XML_REPLACE_F="$F";

    // 每个项目配置信息 里 的nodeAttribute 的字段
    String ACTION_XML_ATTRI_MAXLENGTH = "maxlength";        // 最大长度
    /**
     * Each validation attribute here has a matching default-message key below, but the names
     * differ. For example, decimal-digits pairs with decimal-info, include-symbol with
     * include-info and mustinput with must-info.
     */
    String ACTION_XML_ATTRI_MINLENGTH = "minlength";        // 最小长度
    String ACTION_XML_ATTRI_MUSTINPUT = "mustinput";        // 必输项                                                    
    String ACTION_XML_ATTRI_DB = "db";                      // DB验证          
    String ACTION_XML_ATTRI_DECIMAL = "decimal-digits";     // 小数点位数                                               
    String ACTION_XML_ATTRI_FORMAT = "format";              // 格式验证                                                 
    String ACTION_XML_ATTRI_INCLUDE = "include-symbol";     // 包含符号
    String ACTION_XML_ATTRI_REPEAT = "repeat";        		// 重复项
    /**
     * Has the same text as ACTION_RESULT_NAME_SUCCESS but names a validation attribute, not a
     * result. The two compare equal, so code cannot tell them apart by value alone.
     */
    String ACTION_XML_ATTRI_SUCCESS = "success";        	// 查找重复项的成功
    String ACTION_XML_ATTRI_MAXITEMS = "maxitems";        	// 最大数目

    // 最外层中的字段
    String ACTION_XML_GLOBAL_TIP = "global-tip-info";
    String ACTION_XML_GLOBAL_SHOWCONFIG = "is-show-config-info";
    String ACTION_XML_GLOBAL_FORWARD = "global-forward-page";
    // repeat错误验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_REPEAT = "repeat-info";
    // success验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_SUCCESS = "success-info";
    // db验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_DB = "db-info";
    // 必须验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_MUST = "must-info";
    // 最大长度验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_MAXLENGTH = "maxlength-info";
    // 最小长度验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_MINLENGTH = "minlength-info";
    // 格式验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_FORMAT = "format-info";
    // 小数点位数验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_DECIMAL = "decimal-info";
    // 是否包含某些特殊字符验证时使用的默认文字信息
    String ACTION_XML_GLOBAL_INCLUDE = "include-info";
    // 成功写入业务数据库后跳转的页面
    String ACTION_XML_GLOBAL_FORWARDSUCCESS = "success-page";
    // 写入业务数据库失败后跳转的页面
    String ACTION_XML_GLOBAL_FORWARDERROR = "error-page";
    
    // 特殊的result名称： 成功
    String ACTION_RESULT_NAME_SUCCESS = "success";
    // 特殊的result名称： 失败
    String ACTION_RESULT_NAME_ERROR = "error";
    // dispatcher类型的字符串内容
    String ACTION_RESULT_TYPE_DISPATCHER = "dispatcher";
    // redirect类型的字符串内容
    String ACTION_RESULT_TYPE_REDIRECT = "redirect";
    // redirectAction类型的字符串内容
    String ACTION_RESULT_TYPE_REDIRECTACTION = "redirectAction";
    // stream类型的字符串内容
    String ACTION_RESULT_TYPE_STREAM = "stream";
}
