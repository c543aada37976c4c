package com.evtetec.config.action.impl;

import com.evtetec.config.action.ActionLogInfo;

/**
 * LogInfo信息 
 */
public class 
		ActionLogInfoImpl implements ActionLogInfo {
	//执行顺序
	private String execOrder;
	//扩展属性
	private String logExtend;
	//是否写日志
	private boolean writeLog;
	
    /*
     * (non-Javadoc)
     * @see com.evtetec.config.action.ActionLogInfo#getExecOrder()
     */
    public String getExecOrder() {
        // Returned as stored with no default, so an unset order is null.
        return execOrder;
    }
    
    /**
     * 设置执行顺序
     * 
     * @param execOrder 执行顺序
     */
    public void setExecOrder(String execOrder) {
        // The value is compared as a string and must be non-null when
        // ConfigActionInfoImpl.initLogsInfo reads it. There, "2" is split into copies with "0" and
        // "1".
        this.execOrder = execOrder;
    }
    
    /*
     * (non-Javadoc)
     * @see com.evtetec.config.action.ActionLogInfo#getLogExtend()
     */
    public String getLogExtend() {
        return logExtend;
    }
    
    /**
     * 设置日志扩展
     * 
     * @param logExtend 日志扩展
     */
    public void setLogExtend(String logExtend) {
        this.logExtend = logExtend;
    }
    
    /*
     * (non-Javadoc)
     * @see com.evtetec.config.action.ActionLogInfo#isWriteLog()
     */
    public boolean isWriteLog() {
        return writeLog;
    }
    
    /**
     * 设置是否写日志
     * 
     * @param writeLog 是否写日志
     */
    public void setWriteLog(boolean writeLog) {
        this.writeLog = writeLog;
    }
}
