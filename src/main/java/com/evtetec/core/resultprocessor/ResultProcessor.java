package com.evtetec.core.resultprocessor;

import com.evtetec.config.action.ResultInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 结果处理接口：按结果配置信息把请求转向视图或输出内容。
 */
public interface ResultProcessor {

    /**
     * 处理结果。
     *
     * @param resultInfo 结果配置信息对象
     * @param request 原始请求实例
     * @param response 原始响应实例
     * @return 错误信息；处理成功时返回null
     * @throws Exception 处理时发生的异常
     */
    String process(ResultInfo resultInfo, HttpServletRequest request, HttpServletResponse response) throws Exception;
}
