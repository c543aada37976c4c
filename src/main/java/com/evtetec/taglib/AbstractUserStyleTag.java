/*
 * Base for tags that build resource paths from a repository root and a style folder. getRoot takes
 * the inherited root, falls back to the subclass's default repository when it is blank, and
 * appends the configured product directory name. getStyle reads the user's style from the session,
 * while getManageStyle normalises the inherited manage attribute; both add a leading slash when it
 * is missing.
 */
package com.evtetec.taglib;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.taglib.sys.ContextPathTag;
import com.evtetec.util.SessionUtil;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

abstract class AbstractUserStyleTag extends ContextPathTag implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String defaultStyle="/default";
	
	/**
	 * 返回默认仓库根目录
	 */
	protected abstract String getDefaultDepository();
	
	/**
	 * 取用户样式仓库根路径
	 */
	@Override
	protected String getRoot() {
		String productDirectoryName=ConfigurationInfoFactory.getConfigurationInfo().getProductDirectoryName();

		String root=super.getRoot();
		if(root==null||root.trim().length()==0)root=getDefaultDepository();
		// No separator is inserted, so root "/css" with product directory "/p" gives "/css/p".
		if(productDirectoryName!=null&&productDirectoryName.length()>0)
			root+=productDirectoryName;
		return root;
	}
	
	/**
	 * 取个人使用的样式，若未设置样式则用默认“default”。
	 */
	protected String getStyle(HttpServletRequest request) {
		String style=(String)SessionUtil.getAttribute(request.getSession(),"HZ_SESSION_USER_STYLE");
		// A missing or blank session value yields "/default", and a value of "blue" becomes
		// "/blue".
		if(style==null||style.trim().length()==0)
			style=defaultStyle;
		else if(!style.startsWith("/"))
				style="/"+style;
		return style;
	}
	
	/**
	 * 取后台管理界面使用的样式，即“manage”属性值，不以“/”开头时补上“/”。
	 */
	protected String getManageStyle(HttpServletRequest request){
		String manage=super.getManage();
		// A null or blank manage value is returned unchanged, so callers test it before appending.
		if(manage!=null&&manage.trim().length()!=0&&!manage.startsWith("/"))
			manage="/"+manage;
		return manage;
	}
}
