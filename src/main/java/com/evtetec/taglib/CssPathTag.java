/*
 * Builds a stylesheet link whose href is the context path, then the root (default "/css" plus the
 * product directory), then the management style if set or else the user style, then "/css" and the
 * file attribute.
 */
package com.evtetec.taglib;

import com.evtetec.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 取CSS连接，样式路径将根据session中样式参数动态取得。
 * 例：&lt;hz:csslink file="common.css"/&gt;
 */
public class CssPathTag extends AbstractUserStyleTag {
	
	private static final long serialVersionUID = 1L;
	private static final String defaultDepository="/css";
	
	@Override
	protected String getDefaultDepository() {
		return defaultDepository;
	}
	
	@Override
	protected String getTagContents() {
		HttpServletRequest request=(HttpServletRequest) pageContext.getRequest();
		String file=getFile();
		if(file!=null){
			// The element id is derived from the file name: "common.css" becomes "common_css" and
			// "a/b.css" becomes "ab_css".
			file=file.replaceAll("\\\\","");
			file=file.replaceAll("\\/","");
			file=file.replaceAll("\\.","_");
		}
		String ctx=request.getContextPath();
		// A context path of "/" is dropped to avoid a doubled slash.
		if(ctx.equals("/"))ctx="";
		StringBuffer sb=new StringBuffer();
		sb.append("<link rel=\"stylesheet\" type=\"text/css\" id=\"");
		sb.append(file);sb.append("\" href=\"");
		sb.append(ctx);sb.append(getRoot());
		String manageStyle=getManageStyle(request);
		if(StringUtil.hasValue(manageStyle))
			sb.append(manageStyle);
		else
			sb.append(getStyle(request));
		sb.append("/css");
		// The raw file attribute, not the sanitised id, goes into the URL.
		sb.append(getFile());
		sb.append("\"/>");
		return sb.toString();
	}
}
