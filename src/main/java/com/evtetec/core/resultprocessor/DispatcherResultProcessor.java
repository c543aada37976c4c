package com.evtetec.core.resultprocessor;

import com.evtetec.config.action.ResultInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * dispatcher结果类型：把请求转发到结果路径所指的视图。
 */
public class DispatcherResultProcessor implements ResultProcessor {

    public String process(ResultInfo resultInfo, HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.getRequestDispatcher(resultInfo.getPath()).forward(request, response);
        return null;
    }
}
