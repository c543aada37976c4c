package com.evtetec.core.resultprocessor;

import com.evtetec.config.action.ResultInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * redirect结果类型：把客户端重定向到结果路径（项目内的相对路径）。
 */
public class RedirectResultProcessor implements ResultProcessor {

    public String process(ResultInfo resultInfo, HttpServletRequest request, HttpServletResponse response) throws Exception {
        response.sendRedirect(request.getContextPath() + resultInfo.getPath());
        return null;
    }
}
