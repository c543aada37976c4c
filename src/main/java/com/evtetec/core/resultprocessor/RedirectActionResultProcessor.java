package com.evtetec.core.resultprocessor;

import com.evtetec.config.action.ResultInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * redirectAction结果类型：把客户端重定向到另一个Action，结果路径为该Action的名称。
 */
public class RedirectActionResultProcessor implements ResultProcessor {

    /** Action的映射扩展名 */
    private static final String ACTION_EXTENSION = ".do";

    public String process(ResultInfo resultInfo, HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.sendRedirect(request.getContextPath() + resultInfo.getPath() + ACTION_EXTENSION);
        return null;
    }
}
