package com.evtetec.log.api.impl;

import com.evtetec.config.action.ActionLogInfo;
import com.evtetec.context.ContextFactoryProxy;
import com.evtetec.db.Access;
import com.evtetec.log.ICoreLog;
import com.evtetec.module.OperatorLogContext;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 操作日志：把当前请求的操作日志上下文保存到操作日志表TS_HORIZON_OPERATOR_LOG中。
 */
public class OperatorLogImpl implements ICoreLog {

    private static Logger logger = Logger.getLogger(OperatorLogImpl.class);

    /** SQL语句：新增操作日志 */
    private static final String INSERT_OPERATOR_LOG = "insert into ts_horizon_operator_log(id, user_id, user_name, ip, "
            + "oper_time, servlet_path, request_type, oper_result, user_agent, tenant_code) values(?,?,?,?,?,?,?,?,?,?)";

    /**
     * 日志配置中有需要写日志的项时，保存当前请求的操作日志。
     *
     * @param actionLogInfos 日志配置信息
     */
    public void autoSaveOperatorLog(List<ActionLogInfo> actionLogInfos) {
        boolean isWriteLog = false;
        for (int i = 0, size = actionLogInfos.size(); i < size; i++) {
            isWriteLog = isWriteLog || actionLogInfos.get(i).isWriteLog();
        }
        if (!isWriteLog) {
            return;
        }
        OperatorLogContext olc = ContextFactoryProxy.getAbstractContext().getOperatorLogContext();
        List params = Arrays.asList(new Object[] {Access.getUUID(), olc.getUserId(), olc.getUserName(), olc.getIp(),
            olc.getOperTime(), olc.getServletPath(), olc.getHttpRequestType(), olc.getOperResult(), olc.getUserAgent(),
            olc.getIdentifier()});
        if (!Access.executeUpdate(INSERT_OPERATOR_LOG, params, olc.getIdentifier())) {
            logger.error("保存操作日志失败。servletPath: " + olc.getServletPath());
        }
    }
}
