package com.evtetec.context;

import com.evtetec.module.OperatorLogContext;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * 类名：ContextSetter 概述：PageContext类的接口
 *
 */
public interface ContextSetter extends PublicContext {
    /**
     * Values returned by getResponseContentType(); each one says which single getResponse*Content
     * getter carries the body.
     */
    final int RESPONSE_CONTENT_TYPE_STRING = 0;// 返回的是字符串
    final int RESPONSE_CONTENT_TYPE_BYTES = 1;// 返回的是二进制bytes
    final int RESPONSE_CONTENT_TYPE_STREAM = 2;// 返回的是输入流inputStream
    /**
     * For this type, deleteResponseContentFile() removes the file once it has been written out.
     */
    final int RESPONSE_CONTENT_TYPE_FILE = 3;// 返回的内容是文件

    /**
     * 设置页面参数。
     *
     * @param parameterMap 页面参数map
     */
    public void setParameterMap(Map parameterMap);

    /**
     * 返回页面参数的Map对象。
     *
     * @return 页面参数的Map对象。
     */
    public Map getParameterMap();

    /**
     * 返回Request属性的Map对象。
     *
     * @return Request属性的Map对象。
     */
    public Map getRequestAttributesMap();

    /**
     * 设置 Session属性的Map对象。
     *
     * @param sessionAttributesMap 欲设置的Session属性的Map对象。
     */
    public void setSessionAttributesMap(Map sessionAttributesMap);

    /**
     * 等到返回内容的字符串内容。如果此服务返回内容不是字符串形式，将返回null。
     *
     * @return 内容的字符串对象。
     */
    public String getResponseStringContent();

    /**
     * 返回输出内容的二进制内容。如果输出内容不是以二进制方式输出，将返回null。
     *
     * @return 输出的二进制内容。
     */
    public byte[] getResponseByteContent();

    /**
     * 等到返回内容的输入流对象。
     *
     * @return 返回内容的输入流对象。
     */
    public InputStream getResponseInputStream();

    /**
     * 如果返回的是文件方式输出的结果，此方法返回输出文件。
     *
     * @return 输出文件。
     */
    public File getResponseFileContent();

    /**
     * 返回输出内容的类型，目前输出内容类型可能
     * RESPONSE_CONTENT_TYPE_STRING, RESPONSE_CONTENT_TYPE_BYTES,
     * RESPONSE_CONTENT_TYPE_STREAM, RESPONSE_CONTENT_TYPE_FILE
     *
     * @return 输出内容的类型。
     */
    public int getResponseContentType();

    /**
     * 当输出内容的类型为文件时，输出完文件之后删除输出的文件。
     *
     * @return 文件删除操作的是否成功。
     */
    public boolean deleteResponseContentFile();

    /**
     * 返回用户设置的Header集合。
     *
     * @return 用户设置的Header集合。
     */
    public Map getHeaderMap();

    /**
     * 传入上传的文件列表。
     *
     * @param fileList 上传的文件列表。
     */
    public void setFiles(Map fileList);

    /**
     * 设置附件列表。
     *
     * @param att 附件列表
     */
    public void setAttachments(Map att);

    /**
     * 设置操作日志OperatorLogContext
     *
     * @param aOperatorLogContext
     */
    public void setOperatorLogContext(OperatorLogContext aOperatorLogContext);

    /**
     * 返回用户操作日志上下文
     *
     * @return
     */
    public OperatorLogContext getOperatorLogContext();

    /**
     * 重置上下文对象，此对象清空原有对象中所有内容。
     */
    public void reset();

    /**
     * 设置service请求之后转发页面的逻辑名称。
     *
     * @param url 所转向页面的逻辑名称。
     */
    public void setResultName(String url);

    /**
     * 等到欲转向页面的逻辑名称。
     */
    public String getResultName();

    /**
     * 获得页面输出类型。
     *
     * @return
     */
    public String getContentType();

    /**
     * PageContextUtil sets the project path and URL only on the first parse of a request, from
     * ResourceUtils.projectPath() and the request's scheme, host, port and context path.
     */
    public void setProjectPath(String projectPath);

    public void setProjectURL(String projectURL);

    /**
     * Counterpart of getServletPath() declared in PublicContext.
     */
    public void setServletPath(String servletPath);

    /**
     * Counterpart of getIP() declared in PublicContext.
     */
    public void setIP(String remoteIP);

    public String getLanguage();

    public void setLanguage(String language);

    public void setContextPath(String contextPath);

    public void setTenantCode(String tenantCode);

    public void setServerCode(String serverCode);
}
