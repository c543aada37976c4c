/*
 * Produces a bare image URL with no markup. For example, with no product directory, context
 * "/app", style "/default" and file "/logo.gif", the result is
 * "/app/css/img/default/css/img/logo.gif".
 */
package com.evtetec.taglib;

import com.evtetec.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 取图片连接，样式路径将根据session中样式参数动态取得。
 * 例：&lt;hz:image file="common/logo.gif"/&gt;
 */
public class ImagePathTag extends AbstractUserStyleTag {
	
	private static final long serialVersionUID = 1L;
	private static final String defaultDepository="/css/img";
	
	@Override
	protected String getDefaultDepository() {
		return defaultDepository;
	}
	
	@Override
	protected String getTagContents() {
		HttpServletRequest request=(HttpServletRequest) pageContext.getRequest();
		String ctx=request.getContextPath();
		// A context path of "/" is dropped to avoid a doubled slash.
		if(ctx.length()==1&&ctx.equals("/"))ctx="";
		StringBuffer sb=new StringBuffer();
		sb.append(ctx);sb.append(getRoot());
		String manageStyle=getManageStyle(request);
		if(StringUtil.hasValue(manageStyle))
			sb.append(manageStyle);
		else
			sb.append(getStyle(request));
		sb.append("/css/img");
		sb.append(getFile());
		return sb.toString();
	}
}
