package com.evtetec.core.resultprocessor;

import com.evtetec.config.action.ResultInfo;
import com.evtetec.context.ContextFactoryProxy;
import com.evtetec.context.ContextSetter;
import com.evtetec.util.ClientResponser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * stream结果类型：把Action在上下文中设置的响应内容及Header输出到客户端。
 */
public class StreamResultProcessor implements ResultProcessor {

    /** 未设置内容类型时使用的默认内容类型 */
    private static final String DEFAULT_CONTENT_TYPE = "text/html; charset=UTF-8";

    public String process(ResultInfo resultInfo, HttpServletRequest request, HttpServletResponse response) throws Exception {
        ContextSetter contextSetter = ContextFactoryProxy.getAbstractContext();

        String contentType = contextSetter.getContentType();
        if (contentType == null) {
            contentType = DEFAULT_CONTENT_TYPE;
        }

        // 上下文的Header集合中也保存了请求的Header，只输出Action设置的Header
        Map mapHeaders = new HashMap();
        Map mapContextHeaders = contextSetter.getHeaderMap();
        for (Iterator it = mapContextHeaders.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            Object value = mapContextHeaders.get(key);
            if (!value.equals(request.getHeader(key))) {
                mapHeaders.put(key, value);
            }
        }

        boolean isOk;
        switch (contextSetter.getResponseContentType()) {
            case ContextSetter.RESPONSE_CONTENT_TYPE_STRING:
                isOk = ClientResponser.response(response, contentType, mapHeaders, contextSetter.getResponseStringContent());
                break;
            case ContextSetter.RESPONSE_CONTENT_TYPE_BYTES:
                isOk = ClientResponser.response(response, contentType, mapHeaders, contextSetter.getResponseByteContent());
                break;
            case ContextSetter.RESPONSE_CONTENT_TYPE_STREAM:
                isOk = ClientResponser.response(response, contentType, mapHeaders, contextSetter.getResponseInputStream());
                break;
            case ContextSetter.RESPONSE_CONTENT_TYPE_FILE:
                isOk = ClientResponser.response(response, contentType, mapHeaders, contextSetter.getResponseFileContent());
                contextSetter.deleteResponseContentFile();
                break;
            default:
                return "没有可输出的响应内容。";
        }
        return isOk ? null : "输出响应内容失败。";
    }
}
