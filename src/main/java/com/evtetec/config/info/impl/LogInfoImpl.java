package com.evtetec.config.info.impl;

import com.evtetec.config.info.LogInfo;

/**
 * 日志管理信息实现类
 */
public class LogInfoImpl implements LogInfo {
    /** 日志等级 */
    private String logLevel;
    /** 日志保存的类型：File、DB、MQ */
    private String saveType;
    /** 日志保存的位置 */
    private String storePath;
    /** 日志的时间格式 */
    private String timeFormat;

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}
