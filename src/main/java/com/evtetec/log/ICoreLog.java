package com.evtetec.log;

import com.evtetec.config.action.ActionLogInfo;

import java.util.List;

/**
 * 
 * 自动保存操作日志的接口
 */
public interface ICoreLog {

    /**
     * 自动保存操作日志
     * @param actionLogInfos
     */
    public abstract void autoSaveOperatorLog(List<ActionLogInfo> actionLogInfos);

}
