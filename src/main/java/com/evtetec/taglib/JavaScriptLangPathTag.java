/*
 * Script tag whose root is the parent root with trailing slashes removed, followed by "/lang/" and
 * the request's accepted language code; the rest of the output is inherited. For example, root
 * "/resource/scripts/" with language "zh" gives "/resource/scripts/lang/zh".
 */
package com.evtetec.taglib;

import com.evtetec.util.LanguageUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * 本地化内容的JavaScript。
 */
public class JavaScriptLangPathTag extends JavaScriptPathTag {

	private static final long serialVersionUID = 1L;
	
	private static final String empty="";
	/**
	 * 值为"/"
	 */
	private static final String slash="/";
	/**
	 * 正则表达式，去掉末尾的"/"
	 */
	private static final String regForClearEndSlash="\\/+$";
	
	private static final String defaultLangDepository="/lang/";
	
	private static final String defaultDepository="/resource/scripts";
	
	@Override
	protected String getRoot() {
		//  {根路径}/lang/{语言代码}
		StringBuffer sb=new StringBuffer();
		String root=super.getRoot();
		if(root!=null&&root.trim().length()>0){
			//去掉末尾的"/"，由后面统一补上。
			if(root.endsWith("/")){
				// Strips every trailing slash, so "/js//" becomes "/js" before "/lang/" is added.
				root=root.replaceAll(regForClearEndSlash,empty);				
			}
			sb.append(root);
		}
		else sb.append(defaultDepository);
		sb.append(defaultLangDepository);
		
		HttpServletRequest request=(HttpServletRequest) pageContext.getRequest();
		String lang=LanguageUtil.getAcceptLanguage(request);
		sb.append(lang);
		root=sb.toString();
		return root;
	}

}
