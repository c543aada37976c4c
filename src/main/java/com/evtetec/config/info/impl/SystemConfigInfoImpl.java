/*
 * Keeps system-level processor settings in one eagerly created singleton: the action processor and
 * context class names as strings, plus the database, validation and result-type processor maps.
 * getInstance returns the concrete class, so a loader can call the setters directly. Each getter
 * returns whatever was last set, or null before that.
 */
package com.evtetec.config.info.impl;

import com.evtetec.config.info.SystemConfigInfo;

import java.util.Map;

/**
 * 系统整体配置信息实现类。
 *
 */
public class SystemConfigInfoImpl implements SystemConfigInfo {
    /** 单例模式，唯一实例 */
    private static SystemConfigInfoImpl instance = new SystemConfigInfoImpl();
    // action  处理器的配置
    private String actionProcessorClass;
    // 默认上下文的实现类
    private String contextClass;
    // 数据库处理器的配置
    private Map mapDatabaseProcessor;
    // 验证处理器的配置
    private Map mapValidationProcessor;
    // result跳转处理器的配置
    private Map mapResultType;


    /** 默认构造函数，设置为private
     */
    private SystemConfigInfoImpl() {

    }

    public static SystemConfigInfoImpl getInstance() {
        return instance;
    }

    public void setValidationProcessor(Map mapValidationProcessor) {
        // Maps are stored by reference and handed back unchanged by the getters, so a change made
        // through any holder of the map is seen by every reader.
        this.mapValidationProcessor = mapValidationProcessor;
    }


    public void setActionProcessor(String actionProcessorClass) {
        this.actionProcessorClass = actionProcessorClass;
    }


    public void setDefaultContext(String strContextClass) {
        this.contextClass = strContextClass;
    }


    public void setResultTypes(Map resultType) {
        this.mapResultType = resultType;
    }


    public void setDatabaseProcessor(Map mapDatabaseProcessor) {
        this.mapDatabaseProcessor = mapDatabaseProcessor;
    }

    public String getActionProcessor() {
        return actionProcessorClass;
    }


    public String getDefaultContext() {
        return contextClass;
    }


    public Map getDatabaseProcessor() {
        return mapDatabaseProcessor;
    }


    public Map getValidationProcessor() {
        return mapValidationProcessor;
    }


    public Map getResultTypes() {
        return mapResultType;
    }
}
