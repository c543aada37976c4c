/*
 * Front controller for GET and POST requests, both handled by doPost. It first stores the context
 * path, servlet path and client IP in the shared ContextSetter. It then cuts the mapping extension
 * off the servlet path to get the action name, looks up that action's configuration and obtains
 * request parameters and file items. Next it builds an operator log context from the session and
 * runs the configured ActionProcessor. Finally it forwards to the result whose name the action
 * left in the context. Failures set a context message and forward to an "error" result through
 * requestForward, which chooses a ResultProcessor by the result's type; recordProjectMonitorInfo
 * and recordProjectErrorInfo are empty protected hooks that subclasses can override.
 */
package com.evtetec.core;

import com.evtetec.config.ConfigActionInfoFactory;
import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.config.action.ResultInfo;
import com.evtetec.context.ContextFactory;
import com.evtetec.context.ContextFactoryProxy;
import com.evtetec.context.ContextSetter;
import com.evtetec.context.PageContextUtil;
import com.evtetec.core.actionprocessor.ActionProcessor;
import com.evtetec.core.actionprocessor.ActionProcessorFactory;
import com.evtetec.core.resultprocessor.ResultProcessor;
import com.evtetec.core.resultprocessor.ResultProcessorFactory;
import com.evtetec.exception.HorizonException;
import com.evtetec.module.OperatorLogContext;
import com.evtetec.util.DateUtil;
import com.evtetec.util.LanguageUtil;
import com.evtetec.util.SessionUtil;
import com.evtetec.util.StringUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

/**
 * 核心控制器实现类。
 */
public class CoreControllerServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(CoreControllerServlet.class);

    /** 表示没有找到扩展名点字符（.）。*/
    private final int NOT_FOUND = -1;

    /** 扩展名点字符串值。*/
    private final String DOT = ".";

    /** 记录项目错误信息（错误信息，而非发生异常的信息）时，相关的错误类型 "ER"。 */
    private final String ERROR_TYPE_ERROR = "ER";

    /** 记录项目异常信息时，相关的错误类型 "EX"。*/
    private final String ERROR_TYPE_EXCEPTION = "EX";

    /**
     * @see HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        //获得ContextSetter接口实现对象
        ContextSetter contextSetter = ContextFactoryProxy.getAbstractContext();

        //设置项目上下文路径
        String contextPath = request.getContextPath();

        //获得原始请求信息中的ServletPath
        String servletPath = request.getServletPath();

        // These three values go into the context before any check, so the error views reached by
        // the early returns below can also read them.
        contextSetter.setContextPath(contextPath);
        contextSetter.setServletPath(servletPath);
        contextSetter.setIP(request.getRemoteAddr());

        /*
         * 获取最后一个"."字符号在字符串中的位置。
         * 之所以采用lastIndexOf(".")的方式，是因为Action名有可能包含模块目录结构或点号，
         * 而servlet映射的扩展名位于最后一个点号之后。
         */
        int position = servletPath.lastIndexOf(DOT);
        // A servlet path with no dot, such as "/login", cannot carry a mapping extension, so the
        // request is rejected and sent to the global error result.
        if (position == NOT_FOUND) {
            String msg = LanguageUtil.getInfo("horizon.core.controller.ft.InvalidRequestURL", request);
            // LanguageUtil returns null when no localized text exists for the key; the built-in
            // text is used instead, and the same fallback pattern repeats throughout this class.
            if (msg == null) {
                msg = "请求地址出现错误（没有包含间隔映射扩展名的点符号）。";
            }
            logger.error(msg);

            //在页面显示错误信息
            contextSetter.setMessage(msg);

            recordProjectErrorInfo(ERROR_TYPE_ERROR, msg, null);

            // With no action name available yet, the raw servlet path is passed in its place so
            // the forward log still names the request.
            requestForward(request, response, getGlobalErrorResultInfo(), contextSetter, servletPath);

            return;
        }

        // Everything before the last dot is the action name: "/user/login.do" has its last dot at
        // index 11, giving "/user/login"; "/a.b/c.do" gives "/a.b/c".
        String actionName = servletPath.substring(0, position);

        // The configuration is keyed on the action name without the extension; an unknown name
        // returns null and leads to the global error result.
        ConfigActionInfo configActionInfo = ConfigActionInfoFactory.getConfigActionInfo(actionName);
        if (configActionInfo == null) {
            String msg = LanguageUtil.getInfo("horizon.core.controller.ft.NotGetActionInfoObject", request);
            if (msg == null) {
                // The action name comes from the request, so it passes through StringUtil.encode
                // before it is put into the message that is shown on the page.
                msg = "未获得对应的Action配置信息对象：" + StringUtil.encode(actionName);
            } else {
                msg = LanguageUtil.replace(msg, "actionName", StringUtil.encode(actionName));
            }

            logger.error(msg);

            contextSetter.setMessage(msg);

            recordProjectErrorInfo(ERROR_TYPE_ERROR, msg, null);

            requestForward(request, response, getGlobalErrorResultInfo(), contextSetter, actionName);
            return;
        }

        FileItem[] fileItems;
        Map parameterMap;

        //判断请求对象中是否有获得请求参数的标志属性
        Object oParamParsedFlag = request.getAttribute(PageContextUtil.PARAM_PARSED_FLAG);
        // When the flag attribute is already on the request, the parameter map and unsaved file
        // items stored earlier in this request are reused instead of being parsed a second time.
        if (oParamParsedFlag != null) {
            fileItems = (FileItem[]) request.getAttribute(PageContextUtil.UNSAVED_FILE_ITEMS);
            parameterMap = contextSetter.getParameterMap();
        } else {
            try {
                PageContextUtil pageContextUtil = new PageContextUtil(request);

                fileItems = pageContextUtil.getUnsavedFileItems();
                parameterMap = pageContextUtil.getParameterMap();

            } catch (HorizonException horizonEx) {
                String msg = horizonEx.getMessage();

                logger.error(msg);
                contextSetter.setMessage(msg);

                // Parse failures forward to this action's own "error" result; unlike the branch
                // after processing, there is no fallback to the global error result here. In these
                // catch branches the error hook runs after the forward, not before.
                ResultInfo resultInfo = configActionInfo.getResultInfo("error");

                requestForward(request, response, resultInfo, contextSetter, actionName);

                recordProjectErrorInfo(ERROR_TYPE_EXCEPTION, msg, horizonEx);

                return;
            } catch (Exception ex) {
                String msg = LanguageUtil.getInfo("horizon.core.controller.ex.ParseAndGetRequestParameters", request);
                if (msg == null) {
                    msg = "解析获得请求参数时发生异常。";
                }
                logger.error(msg + ex.getMessage());
                contextSetter.setMessage(msg);

                ResultInfo resultInfo = configActionInfo.getResultInfo("error");

                requestForward(request, response, resultInfo, contextSetter, actionName);

                recordProjectErrorInfo(ERROR_TYPE_EXCEPTION, msg, ex);

                return;
            }

        }

        // The operator log context is placed in the context before the action processor runs.
        initOperatorLogContext(request, contextSetter);

        //根据配置信息处理请求的业务逻辑
        ActionProcessor actionProcessr = ActionProcessorFactory.getInstance().getActionProcessor();

        //结果名称通过contextSetter上下文传递，返回值仅表示是否处理成功
        boolean isOk = actionProcessr.process(configActionInfo, parameterMap, fileItems);

        // This is called after processing and before any forward, so whatever it sets on the
        // request is in place for the chosen view.
        PageContextUtil.setRequestAttribute(request);

        //是否处理成功
        if (isOk) {

            // The action reports its outcome by setting a result name in the context. A missing
            // name, or a name with no matching ResultInfo, throws a HorizonException out of doPost
            // with no forward, and recordProjectMonitorInfo is not reached.
            String resultName = contextSetter.getResultName();
            if (resultName == null) {
                String detailInfo = LanguageUtil.getInfo("horizon.core.controller.ex.NotGetResultName", request);
                if (detailInfo == null) {
                    detailInfo = "请确认在" + configActionInfo.getActionInfo().getClazz() + "类的" + configActionInfo.getActionInfo().getMethod() + "方法中返回了结果名称。";
                } else {
                    detailInfo = LanguageUtil.replace(detailInfo, "className", configActionInfo.getActionInfo().getClazz());
                    detailInfo = LanguageUtil.replace(detailInfo, "methodName", configActionInfo.getActionInfo().getMethod());
                }
                throw new HorizonException(detailInfo);
            }

            ResultInfo resultInfo = configActionInfo.getResultInfo(resultName);

            if (resultInfo == null) {
                String msg = LanguageUtil.getInfo("horizon.core.controller.ex.NotGetResultInfo", request);
                if (msg == null) {
                    msg = "未能获得结果配置信息；请确认结果名称是否正确：" + resultName;
                } else {
                    msg = LanguageUtil.replace(msg, "resultName", resultName);
                }
                throw new HorizonException(msg);
            }

            requestForward(request, response, resultInfo, contextSetter, actionName);

        } else {
            //在ActionInfo类中获得相应的名为"error"的ResultInfo对象
            ResultInfo actionErrorResultInfo = configActionInfo.getResultInfo("error");

            // If the action defines no "error" result, the global one is used; it may also be null
            // (see getGlobalErrorResultInfo).
            if (actionErrorResultInfo == null) {
                //如果在ActionInfo对象中没有获得到错误的ResultInfo对象，则获取全局错误处理ResultInfo对象
                actionErrorResultInfo = getGlobalErrorResultInfo();

                String msg = "The ResultInfo of Action is null, use global errorResultInfo";
                logger.error(msg);
            }

            requestForward(request, response, actionErrorResultInfo, contextSetter, actionName);

        }

        // The monitor hook is reached only when doPost runs to completion; the early returns and
        // thrown exceptions above skip it.
        recordProjectMonitorInfo();
    }

    /**
     * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // GET shares the exact POST path, so actions cannot tell the two methods apart except
        // through the request itself.
        doPost(request, response);
    }

    /**
     * 记录项目访问数据监控信息。
     */
    protected void recordProjectMonitorInfo() {
    }

    /**
     * 记录项目错误信息。
     *
     * @param errorType 错误类型。
     * @param errorInfo 错误信息。
     * @param t 发生的异常。
     */
    protected void recordProjectErrorInfo(String errorType, String errorInfo, Throwable t) {
    }

    /**
     * 获得全局错误处理ResultInfo对象。
     *
     * @return 如果存在全局错误处理ResultInfo对象则返回，否则返回null。
     */
    private ResultInfo getGlobalErrorResultInfo() {
        //获得属于error名称的全局结果对象ResultInfo
        ResultInfo globalErrorResultInfo = ConfigActionInfoFactory.getGlobalResultInfo("error");

        //判断全局结果配置的error项是否存在，否则记录错误日志
        if (globalErrorResultInfo == null) {
            // A null result is still returned after logging, and the callers pass it straight to
            // requestForward.
            String msg = "没有获得全局错误结果配置项。名称：error";
            logger.error(msg);
        }
        return globalErrorResultInfo;
    }

    /**
     * 转向指定的页面（视图）；如果有错误的结果类型，则设置contextSetter上下文中的Message域。
     *
     * @param request 原始请求实例。
     * @param response 原始响应实例。
     * @param resultInfo 结果配置信息对象。
     * @param contextSetter 上下文设置接口实现实例。
     * @param actionName 发生调用时的Action名称。
     */
    private void requestForward(HttpServletRequest request, HttpServletResponse response, ResultInfo resultInfo, ContextSetter contextSetter, String actionName) {
        try {

            // The result type selects the processor, so every type used in the result
            // configuration needs a registered ResultProcessor.
            String resultType = resultInfo.getType();
            // 获得结果类型对应的结果处理器
            ResultProcessor resultProcessor = ResultProcessorFactory.getInstance().getResultProcessor(resultType);
            // A type with no processor is logged with the type named and raised as a
            // HorizonException inside this try.
            if (resultProcessor == null) {
                String msg = LanguageUtil.getInfo("horizon.core.controller.ex.NoComparedResultType", request);
                if (msg == null) {
                    msg = "没有与指定结果类型对应的结果处理实现类。resultType: " + resultType;
                } else {
                    msg = LanguageUtil.replace(msg, "resultType", resultType);
                }
                logger.error(msg);
                throw new HorizonException(msg);
            }
            // A non-null return is an error text from the processor: it becomes the page message
            // and is logged with the action name.
            String errorMsg = resultProcessor.process(resultInfo, request, response);
            if (errorMsg != null) {
                contextSetter.setMessage(errorMsg);
                logger.error(errorMsg + " actionName: " + actionName);
            }

        } catch (InstantiationException e) {
            String msg = LanguageUtil.getInfo("horizon.core.controller.ex.InstantiationException", request);
            if (msg == null) {
                msg = "指定的类对象无法被实例化。";
            }

            // The page message is set before the action name, result name and path are appended,
            // so users see only the short text while the log gets the details; the three catch
            // blocks below follow the same order.
            contextSetter.setMessage(msg);

            msg = msg + "[actionName: " + actionName + " [result name: " + resultInfo.getName() + " [path: " + resultInfo.getPath();
            logger.error(msg);

            recordProjectErrorInfo(ERROR_TYPE_EXCEPTION, msg, e);
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            String msg = LanguageUtil.getInfo("horizon.core.controller.ex.IllegalAccessException", request);
            if (msg == null) {
                msg = "无法访问指定类、字段、方法或构造方法。";
            }

            contextSetter.setMessage(msg);

            msg = msg + "[actionName: " + actionName + " [result name: " + resultInfo.getName() + " [path: " + resultInfo.getPath();
            logger.error(msg);

            recordProjectErrorInfo(ERROR_TYPE_EXCEPTION, msg, e);

            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            String msg = LanguageUtil.getInfo("horizon.core.controller.ex.ClassNotFoundException", request);
            if (msg == null) {
                msg = "无法找到指定的类。";
            }

            contextSetter.setMessage(msg);

            msg = msg + "[actionName: " + actionName + " [result name: " + resultInfo.getName() + " [path: " + resultInfo.getPath();
            logger.error(msg);

            recordProjectErrorInfo(ERROR_TYPE_EXCEPTION, msg, e);
            e.printStackTrace();

        } catch (Exception e) {
            String msg = LanguageUtil.getInfo("horizon.core.controller.ex.Exception", request);
            if (msg == null) {
                msg = "请求跳转失败。";
            }

            contextSetter.setMessage(msg);

            msg = msg + "[actionName: " + actionName + " [result name: " + resultInfo.getName() + " [path: " + resultInfo.getPath();
            logger.error(msg);

            recordProjectErrorInfo(ERROR_TYPE_EXCEPTION, msg, e);
            e.printStackTrace();
        }
    }

    /**
     * 初始化操作日志上下文实例。
     *
     * @param request 原始请求实例。
     * @param contextSetter 上下文设置接口实现实例。
     */
    private void initOperatorLogContext(HttpServletRequest request, ContextSetter contextSetter) {
        // getSession() with no argument creates a session if none exists, so every processed
        // request ends up with one.
        HttpSession session = request.getSession();

        String userId = SessionUtil.getUserId(session);
        String userName = SessionUtil.getUserName(session);
        String deptName = SessionUtil.getDeptName(session);

        // Null session values become empty strings so the log context never carries a null user
        // ID, user name or department.
        if (userId == null) {
            userId = "";
        }

        if (userName == null) {
            userName = "";
        }

        if (deptName == null) {
            deptName = "";
        }

        OperatorLogContext operLogContext = new OperatorLogContext();
        operLogContext.setUserId(userId);
        operLogContext.setUserName(userName);
        operLogContext.setDeptName(deptName);
        operLogContext.setOperTime(DateUtil.getNow());
        operLogContext.setHttpRequestType(request.getMethod());
        operLogContext.setServletPath(request.getServletPath());
        // The referrer field is filled from the request URI, not from a header.
        operLogContext.setHttpReferrerURL(request.getRequestURI());

        // getQueryString returns null when the URL has no query part, and that null is stored as
        // is.
        operLogContext.setHttpRequestResource(request.getQueryString());
        // getContentLength returns -1 when the length is unknown, which is stored here as the
        // string "-1".
        operLogContext.setSendReceviceBytes(String.valueOf(request.getContentLength()));
        operLogContext.setIp(request.getRemoteAddr());

        operLogContext.setUserAgent(request.getHeader("User-Agent"));
        // The tenant code comes from ContextFactory.getContext(), a different accessor from the
        // ContextFactoryProxy one used in doPost.
        operLogContext.setIdentifier(ContextFactory.getContext().getTenantCode());

        // The finished log context is handed to the shared context so that later steps in this
        // request can read it.
        contextSetter.setOperatorLogContext(operLogContext);
    }

}
