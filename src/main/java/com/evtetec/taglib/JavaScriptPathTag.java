/*
 * Wraps the path built by the context path tag in a script element, using "/resource/scripts" as
 * the root whenever the inherited root is null or blank.
 */
package com.evtetec.taglib;

import com.evtetec.taglib.sys.ContextPathTag;

/**
 * 取JavaScript的连接，输出script标签。
 */
public class JavaScriptPathTag extends ContextPathTag {
	
	private static final long serialVersionUID = 1L;
	private static final String defaultDepository="/resource/scripts";
	
	/**
	 * 取JavaScript目标文件所在仓库根路径
	 */
	@Override
	protected String getRoot() {
		String root=super.getRoot();
		if(root!=null&&root.trim().length()>0)return root;
		root=defaultDepository;
		return root;
	}
	
	@Override
	protected String getTagContents() {
		StringBuffer sb=new StringBuffer();
		sb.append("<script type=\"text/javascript\" language=\"JavaScript\" src=\"");
		// The inherited content becomes the src value, so it is expected to be a bare URL.
		sb.append(super.getTagContents());
		sb.append("\"></script>");
		return sb.toString();
	}
}
