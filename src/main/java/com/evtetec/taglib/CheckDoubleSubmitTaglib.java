/*
 * Writes two hidden inputs into a form and records the expected token in session state to detect
 * duplicate submission. The first input has a random name and a random 64-character value. The
 * second is named after the encoded action URL and carries the encrypted first name, so a later
 * check can locate the token field.
 */
package com.evtetec.taglib;

import com.evtetec.util.StringUtil;
import com.evtetec.util.Tools;
import com.evtetec.util.encrypt.DESEDE;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 页面请求链接上的标签：防止页面表单重复提交。
 */
public class CheckDoubleSubmitTaglib extends TagSupport {

	private static final long serialVersionUID = 1L;
	private String formActionURL;
	
	public void setFormActionURL(String formActionURL) {
		this.formActionURL = formActionURL;
	}
	
	@Override
	public int doStartTag() throws JspException {
		HttpSession session=pageContext.getSession();
		if(session==null)return super.doStartTag();
		JspWriter out=pageContext.getOut();
		
		String sessionId=session.getId();
		Object obj=session.getAttribute(sessionId);
		// Nothing is emitted unless the session holds a map under its own id.
		if(obj==null)return super.doStartTag();
		StringBuffer sb=new StringBuffer();
		String hiddenName="dscih_"+Tools.getRandomString(12);
		String enHiddenName=DESEDE.encryptIt(hiddenName);
		String hiddenValue=Tools.getRandomString(64);
		sb.append("<input name='");sb.append(hiddenName);
		sb.append("' type='hidden' value='");
		sb.append(hiddenValue);sb.append("'/>");
		
		sb.append("<input name='");
		sb.append(StringUtil.encode(formActionURL));
		sb.append("' id='url_");
		sb.append(Tools.getRandomString(6));
		sb.append("' type='hidden' value='");
		sb.append(enHiddenName);sb.append("'/>");
				
		// If writing fails, the token is not recorded.
		try{
			out.print(sb.toString());
		}catch(IOException e){
			e.printStackTrace();
			return super.doStartTag();
		}
		
		Map m=(Map) obj;
		Object formObj=m.get("formMap");
		Map formMap=null;	
		if(formObj!=null)formMap=(Map) formObj;
		else{
			formMap=new HashMap();
			m.put("formMap", formMap);
		}
		// The token is stored in "formMap", keyed by action URL, so rendering the same URL again
		// replaces the earlier token.
		formMap.put(formActionURL,hiddenValue);
		
		return super.doStartTag();
	}	
}
