package com.evtetec.config.info;

import java.util.Map;

/**
 * 系统整体配置信息。例如：Processor相关配置、root相关配置等
 */
public interface SystemConfigInfo {
    /**
     * 获取所有action调用过程中所必须用到的Processor的配置信息
     * @return action处理器类的名字
     */
    String getActionProcessor();

    /**
     * 获取默认的根相关信息的配置，例如共同参数的配置
     * @return 根相关信息
     */
    String getDefaultContext();

    /**
     * 获取所有action的数据库处理器的配置信息，例如：db-query,db-insert,db-update,db-delete
     * @return 数据库处理器的配置信息
     */
    Map getDatabaseProcessor();

    /**
     * 获取所有action的验证处理器的配置信息，例如：repeat,success,maxlength,......
     * @return 验证处理器的配置信息
     */
    Map getValidationProcessor();

    /**
     * 获取所有result跳转处理器的配置信息，例如：dispatcher, redirect, redirectAction,......
     * @return result跳转处理器的配置信息
     */
    Map getResultTypes();
}
