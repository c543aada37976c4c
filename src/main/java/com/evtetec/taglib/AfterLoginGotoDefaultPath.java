/*
 * Tag whose default repository is "/default" and whose getDefaultPath just returns the inherited
 * session style, for example "/default" when none is set.
 */
package com.evtetec.taglib;

import javax.servlet.http.HttpServletRequest;

/**
 * 根据需要读取session的信息，动态生成路径内容。
 */
public class AfterLoginGotoDefaultPath extends AbstractUserStyleTag {

	private static final long serialVersionUID = 1L;
	private static final String defaultPath="/default";

	@Override
	protected String getDefaultDepository() {
		return defaultPath;
	}
	
	public String getDefaultPath(HttpServletRequest request){
		return getStyle(request);
	}
}
