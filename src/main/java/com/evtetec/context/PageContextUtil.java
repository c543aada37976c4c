/*
 * Fills the current thread's context from one HTTP request: parameters (from multipart parsing or
 * the plain parameter map), the session attribute map, project path and URL, and request headers.
 * A request attribute flag makes parsing happen only once per request, so a second instance on the
 * same request reuses the parameter map and uploaded file items already stored. After a service
 * runs, setRequestAttribute copies the context's request attributes back into the servlet request.
 */
package com.evtetec.context;

import com.evtetec.core.multipart.ApacheMultipart;
import com.evtetec.core.multipart.MultiPartRequest;
import com.evtetec.util.ResourceUtils;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * PageContext工具类。
 *
 */
public class PageContextUtil {
	/**
	 * Request attribute key holding the uploaded FileItem array of a multipart request, so later
	 * instances on the same request can reuse it.
	 */
	public final static String UNSAVED_FILE_ITEMS = "UNSAVED_FILE_ITEMS";
	/**
	 * Request attribute key whose presence marks the request as already parsed; its value is the
	 * key string itself.
	 */
	public final static String PARAM_PARSED_FLAG = "PARAM_PARSED_FLAG";
    private FileItem[] fileItems;
	private Context context;
	private Map parameterMap;
	private HttpServletRequest request;
	public PageContextUtil(HttpServletRequest request) {
		this.request = request;
		init(request);
	}

	private void init(HttpServletRequest request) {
		ContextSetter contextSetter = ContextFactoryProxy.getAbstractContext();
		Object oParamParsedFlag = request
				.getAttribute(PageContextUtil.PARAM_PARSED_FLAG);
		if (oParamParsedFlag == null) {
			// Clears whatever the thread's context still holds before filling it for this request.
			contextSetter.reset();
			boolean isMultipart = ServletFileUpload.isMultipartContent(request);
			if (isMultipart) {
				MultiPartRequest multi=new ApacheMultipart(request);
				parameterMap=multi.getParameterValues();
				fileItems=multi.getFileItems();
				request.setAttribute(PageContextUtil.UNSAVED_FILE_ITEMS, fileItems);
			} else {
				parameterMap = processParameter(request);
			}
			contextSetter.setParameterMap(parameterMap);
			HttpSession session = request.getSession();
			Map sessionMap;
			// The session map is looked up with the session ID as attribute name, and a missing or
			// non-Map value gives an empty map. getSession() creates a session when none exists.
			Object mapObject = session.getAttribute(session.getId());
			if (mapObject != null && (mapObject instanceof Map)) {
				sessionMap = (Map) mapObject;
			} else {
				sessionMap = new HashMap(0);
			}
			contextSetter.setSessionAttributesMap(sessionMap);
			String projectPath = ResourceUtils.projectPath();
			String projectURL = getProjectURL(request);
			contextSetter.setProjectPath(projectPath);
			contextSetter.setProjectURL(projectURL);
			request.setAttribute(PageContextUtil.PARAM_PARSED_FLAG,
					PageContextUtil.PARAM_PARSED_FLAG);
		} else {
			// For an already parsed request the map comes back from the context; file items are
			// null for a non-multipart request.
			parameterMap = contextSetter.getParameterMap();
			fileItems=(FileItem[])request.getAttribute(UNSAVED_FILE_ITEMS);
		}
		// Runs on every construction, including repeat ones for the same request, and skips
		// headers whose value is null.
		Enumeration e = request.getHeaderNames();
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			String value = request.getHeader(name);
			if (value != null) {
				contextSetter.addHeader(name, value);
			}
		}
		context = ContextFactory.getContext();
	}

	/**
	 * 取得当前上下文对象。
	 *
	 * @return 当前上下文对象
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * 等到未保存的文件列表。
	 *
	 * @return 未保存文件列表。
	 */
	public FileItem[] getUnsavedFileItems() {
		return fileItems;
	}

	/**
	 * 得到页面所传递过来的参数。
	 *
	 * @return 页面参数对象(Map）
	 */
	public Map getParameterMap() {
		// Returns a shallow copy, so callers may change the map without affecting the one held in
		// the context.
		if (parameterMap == null || parameterMap.isEmpty()) {
			return new HashMap(0);
		}
		Map m = new HashMap(parameterMap.size());
		m.putAll(parameterMap);
		return m;
	}

	/**
	 * 将Context对象中的Attribute内容置到Request对象当中
	 */
	public void setRequestAttribute() {
		setRequestAttribute(request);
	}

	/**
	 * 将Context对象中的Attribute内容置到Request对象当中
	 */
	public static void setRequestAttribute(HttpServletRequest request) {
		// Does nothing for a null request or a null or empty attribute map; otherwise each key,
		// which must be a String, becomes a request attribute.
		if (request == null) {
			return;
		}
		ContextSetter contextSetter = ContextFactoryProxy.getAbstractContext();
		Map mapAttributes = contextSetter.getRequestAttributesMap();
		if (mapAttributes == null || mapAttributes.isEmpty()) {
			return;
		}
		Iterator it = mapAttributes.keySet().iterator();
		String key;
		Object value;
		while (it.hasNext()) {
			key = (String) it.next();
			value = mapAttributes.get(key);
			request.setAttribute(key, value);
		}
	}

	/**
	 * 处理http内容，目前只是单纯的将内容复制到另外的一个Map中。
	 *
	 * @param request
	 *            ServletRequest接口的引用
	 * @return 包含页面参数内容的Map对象。
	 */
	private Map processParameter(HttpServletRequest request) {
		Map parameterMap = null;
		// The servlet parameter map maps names to String arrays and is copied into a new HashMap.
		Map srcParameterMap = request.getParameterMap();
		if (srcParameterMap.size() > 0) {
			parameterMap = new HashMap(srcParameterMap.size());
			parameterMap.putAll(srcParameterMap);
		} else {
			parameterMap = new HashMap(0);
		}
		return parameterMap;
	}

	private static String splitor = "://";
	private static String colon = ":";
	private static String slash = "/";
	private static int HTTP_PORT = 80;

	private static String getProjectURL(HttpServletRequest request) {
		StringBuffer sb = new StringBuffer();
		sb.append(request.getScheme());
		sb.append(splitor);
		sb.append(request.getServerName());
		int port = request.getServerPort();
		if (port != HTTP_PORT) {
			sb.append(colon);
			sb.append(port);
		}
		String ctx = request.getContextPath();
		if ((ctx.length() > 0) && !slash.equals(ctx)) {
			sb.append(ctx);
		}
		String httpPath = sb.toString();
		return httpPath;
	}
}
