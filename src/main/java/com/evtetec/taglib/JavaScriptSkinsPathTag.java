/*
 * Builds one script element whose src points into a skin folder: the context path, then a resource
 * root (the parent's root, or "/resource/skins/" when that is blank), then a skin segment, then
 * "/scripts" and the file value. The skin segment is the parent's manage setting when
 * StringUtil.hasValue accepts it. Otherwise it is the style name kept in the session under
 * HZ_SESSION_USER_STYLE, or "/default" when none is stored.
 */
package com.evtetec.taglib;

import com.evtetec.taglib.sys.ContextPathTag;
import com.evtetec.util.SessionUtil;
import com.evtetec.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

public class JavaScriptSkinsPathTag extends ContextPathTag {
	private static final long serialVersionUID = 1L;

	//默认的脚本库路径，可以调整
	private static final String defaultDepository
		="/resource/skins/";

	/**
	 * 获取资源库路径
	 * 
	 * @return String
	 */
	protected String getRoot() {
		String root = super.getRoot();

		// A root that is null, empty or only whitespace counts as unset and falls back to the
		// default folder.
		if(root != null && root.trim().length() > 0) {
			return root;
		} else {
			root = defaultDepository;
		}

		return root;
	}

	/**
	 * 获取标签内容
	 * 输出引用皮肤目录下 scripts 脚本的 script 标签
	 */
	protected String getTagContents() {

		HttpServletRequest request =
			(HttpServletRequest)pageContext.getRequest();

		String file = getFile();
		if(file != null) {
			file = file.replaceAll("\\\\", "");
			file = file.replaceAll("\\/", "");
			file = file.replaceAll("\\.", "_");
		}

		String ctx = request.getContextPath();
		// A context path of "/" is dropped so the src does not begin with a double slash before
		// the root.
		if(ctx.equals("/")) {
			ctx = "";
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<script type=\"text/javascript\"");
		sb.append(" language=\"JavaScript\" src=\"");
		sb.append(ctx);
		sb.append(getRoot());

		String manageStyle = getManageStyle(request);
		if (StringUtil.hasValue(manageStyle)) {
		    sb.append(manageStyle);
		}else{
			sb.append(getStyle(request));
		}
		sb.append("/scripts");
		sb.append(getFile());
		sb.append("\">");
		sb.append("</script>");

		return sb.toString();
	}

	/**
	 * 后台管理的皮肤配置
	 * @param request
	 * @return
	 */
	protected String getManageStyle(HttpServletRequest request) {
	    String manage = super.getManage();

	    //补全存在路径
		if (manage != null
				&& manage.trim().length() != 0
				&& !manage.startsWith("/")) {
			// Gives the manage value a leading slash so it joins the root as a path segment, e.g.
			// "admin" becomes "/admin".
			manage = "/" + manage;
		}

		return manage;
	}
	/**
	 * 取出用的 style
	 * @param request
	 * @return
	 */
	protected String getStyle(HttpServletRequest request) {
		String style = (String)SessionUtil.getAttribute(
				request.getSession(), "HZ_SESSION_USER_STYLE");

		// Example: a session value "blue" becomes "/blue", "/blue" stays as it is, and a missing
		// or blank value gives "/default".
		if(style == null
				|| style.trim().length() == 0) {
			style = "/default";
		}else if(!style.startsWith("/")) {
			style = "/" + style;
		}

		return style;
	}
}
