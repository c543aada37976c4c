/*
 * Renders a select list, radio group or checkbox group from the child entries of a dictionary
 * node. doStartTag checks the code, name and type attributes, then fetches children through
 * getSubDict and hands them to one of three inner layouts chosen by type. Each layout reads the
 * tag's attribute fields directly and uses getValueByValueType to choose the option value. An
 * empty child list or an unknown type writes a plain message instead of markup.
 */
package com.evtetec.taglib;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;
import com.evtetec.exception.HorizonException;
import com.evtetec.module.Dict;
import com.evtetec.util.LanguageUtil;
import com.evtetec.util.tree.Tree;
import com.evtetec.util.tree.memory.MemoryTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * 取数据字典。
 * 根据字典代码取子字典，作为下拉框/单选框/多选框值。<br/>
 * 属性：<br/>
 * code   字典代码(dictCode)，取字典中属于该字典下一级的子字典作为标签选项。<br/>
 * name   控件名称，即select/input的name。<br/>
 * type   控件类型：select/radio/checkbox<br/>
 * valueType 值类型：取字典中什么值做选项中的值。可选：id/code/value。默认：value。<br/>
 * defaultValue 默认值，多个用","分隔，对于type=radio，只能设置一个默认值。<br/>
 * onchange onchange/onclick事件脚本<br/>
 * styleClass 样式表名称。<br/>
 * emptyOption 空选项：空选项名称，通常是0、-1、请选择、无、全部等。对于type=select有效。<br/>
 */
public class DictTag extends TagSupport {	

	private static final long serialVersionUID = 1L;
	private static final Logger logger=Logger.getLogger(DictTag.class);
	
	/**
	 * Indentation placed before each option line inside the select.
	 */
	private static final String prefixSpace="  ";
	/**
	 * Line separator appended after select lines; it is a carriage return only.
	 */
	private static final String ENTER="\r";
	
	private String code;
	private String name;
	private String type;
	/**
	 * Anything other than "id" or "code" (case-insensitive), including null, selects the
	 * dictionary value.
	 */
	private String valueType;
	/**
	 * Comma-separated list. The select and checkbox layouts match each part, while the radio
	 * layout compares the whole trimmed string.
	 */
	private String defaultValue;
	private String onchange;
	private String styleClass;
	private String emptyOption;
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Only trimmed here; doStartTag lowercases it later.
	 */
	public void setType(String type) {
		if(type!=null)type=type.trim();
		this.type = type;
	}
	public void setValueType(String valueType) {
		if(valueType!=null)valueType=valueType.trim();
		this.valueType = valueType;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
	public void setEmptyOption(String emptyOption) {
		this.emptyOption = emptyOption;
	}
	
	@Override
	public int doStartTag() throws JspException {
		JspWriter out=pageContext.getOut();
		try{
			HttpServletRequest request=(HttpServletRequest)pageContext.getRequest();
			// Each missing attribute raises HorizonException with a localized message, or with
			// built-in text when no translation is found.
			if(!hasValue(code)){
				String msg=LanguageUtil.getInfo("horizon.taglib.dicttag.ex.NoValue4DictCode",request);
				if(msg==null)msg="字典代码: 没有值.";
				logger.error(msg);
				throw new HorizonException(msg);
			}
			if(!hasValue(name)){
				String msg=LanguageUtil.getInfo("horizon.taglib.dicttag.ex.NoValue4ControllerName",request);
				if(msg==null)msg="控件名称: 没有值.";
				logger.error(msg);
				throw new HorizonException(msg);
			}
			if(!hasValue(type)){
				String msg=LanguageUtil.getInfo("horizon.taglib.dicttag.ex.NoValue4ControllerType",request);
				if(msg==null)msg="控件类型: 没有值：select / checkbox / radio.";
				logger.error(msg);
				throw new HorizonException(msg);
			}
			
			// Lowercasing lets "SELECT" or "Radio" match. This overwrites the field, and the radio
			// and checkbox layouts echo the lowered value as the input type.
			type=type.trim().toLowerCase();
			name=name.trim();
			String tagContents=null;
			List lstSubDict=getSubDict(code.trim());
			// A null or empty child list takes the else branch, which writes a message and renders
			// no control.
			if(lstSubDict!=null&&!lstSubDict.isEmpty()){
				DictLayout layout=null;
				if("select".equals(type))layout=new SelectDictLayout();
				else if("radio".equals(type))layout=new RadioDictLayout();
				else if("checkbox".equals(type))layout=new CheckBoxDictLayout();
				if(layout!=null){
					tagContents=layout.getTagContents(lstSubDict);
				}
				else{
					String msg=LanguageUtil.getInfo("horizon.taglib.dicttag.ft.NotCorrectlySetAttribute4Type",request);
					if(msg==null)msg="未正确设置type属性：select / checkbox / radio";
					logger.error(msg);
					tagContents=msg;
				}
			}
			else{
				String msg=LanguageUtil.getInfo("horizon.taglib.dicttag.ft.NotGetSubDict",request);
				if(msg==null){
					msg="未获得子字典；字典代码(dictCode)：";
					msg+=code;
				}
				else msg=LanguageUtil.replace(msg,"dictCode",code);
				logger.error(msg);
				tagContents=msg;
			}
			out.write(tagContents);
		}catch(IOException e){
			pageContext.setAttribute("org.apache.struts.action.EXCEPTION",e,PageContext.REQUEST_SCOPE);
		}
		
		// The tag body is never evaluated.
		return TagSupport.SKIP_BODY;
	}
	
	public int doEndTag() throws JspException {
		return SKIP_BODY;
	}	

	/**
	 * 取字典的下一级子字典，先在内存字典树中查找，找不到时查询数据库
	 * @param dictCode 字典代码
	 * @return 返回父字典的下一级字典
	 */
	protected List getSubDict(String dictCode){
		// Scans every node of the tenant's in-memory tree and returns the children of the first
		// node whose code matches, even if that list is empty or null.
		Context context=ContextFactory.getContext();
		Tree dictTree=MemoryTree.getInstance().getDictTree(context.getTenantCode());
		if(dictTree!=null){
			List lstAllDict=dictTree.getAllNodes();
			int len=lstAllDict.size();
			for(int i=0;i<len;i++){
				Dict d=(Dict)lstAllDict.get(i);
				if(dictCode.equals(d.getDictCode()))
				return d.getChildren();
			}
		}
		
		// Runs only when there is no tree or no node matches. It takes active children of the node
		// with this code, ordered by order_no, and binds the code as a parameter.
		String sql="select * from TS_HORIZON_Dictionary where active=1 and parent_id=(select id from TS_HORIZON_Dictionary where dict_code=?) order by order_no";
		List lstConditions=new ArrayList(1);
		lstConditions.add(dictCode);
		List lstDicts=Access.getMultiObject(sql,lstConditions,Dict.class);
		return lstDicts;
	}
	
	private boolean hasValue(String str){
		return str!=null&&str.trim().length()>0;
	}
	
	/**
	 * For example, valueType "CODE" returns the dict code, while "name" or null fall back to the
	 * dict value.
	 */
	private String getValueByValueType(Dict dict){
		if(valueType!=null&&valueType.equalsIgnoreCase("id"))
			return dict.getId();
		else if(valueType!=null&&valueType.equalsIgnoreCase("code"))
			return dict.getDictCode();
		return dict.getDictValue();
	}
	
	/**
	 * Strategy that turns the child list into markup. The implementations are inner classes, so
	 * they read the enclosing tag's fields.
	 */
	private interface DictLayout{
		/**
		 * 返回标签内容
		 */
		String getTagContents(List lstSubDict);
	}
	
	private class SelectDictLayout implements DictLayout{

		@Override
		public String getTagContents(List lstSubDict) {
			StringBuffer sbTag=new StringBuffer();
			sbTag.append("<select name='");sbTag.append(name);sbTag.append("'");
				if(hasValue(styleClass))
					sbTag.append(" class='"+styleClass.trim()+"'");
				if(hasValue(onchange))
					sbTag.append(" onchange='"+onchange.trim()+"'");
			sbTag.append(">");
			sbTag.append(ENTER);
			// The empty option, with value '', comes first and is produced only by this layout.
			if(hasValue(emptyOption)){
				sbTag.append(prefixSpace);sbTag.append("<option value=''>");sbTag.append(emptyOption.trim());sbTag.append("</option>");
				sbTag.append(ENTER);
			}
			if(hasValue(defaultValue)){
				// For example, " a, ,b " is trimmed to "a, ,b" and split into three parts, keeping
				// keys "a" and "b"; the map serves only as a set.
				String[] dvs=defaultValue.trim().split("\\,");
				int dNum=dvs.length;
				Map mapDefaultValues=new HashMap(dNum);
				for(int i=0;i<dNum;i++){						
					String value=dvs[i].trim();
					if(value.length()>0){
						mapDefaultValues.put(value, null);		
					}
				}
				
				int len=lstSubDict.size();
				for(int i=0;i<len;i++){
					Dict dict=(Dict)lstSubDict.get(i);
					String nid=getValueByValueType(dict);					
					
					sbTag.append(prefixSpace);sbTag.append("<option value='");sbTag.append(nid);sbTag.append("'");
					// The match uses the value chosen by valueType, so defaults must be of the
					// same kind (id, code or value).
					if(mapDefaultValues.containsKey(nid)){
						sbTag.append(" selected");							
					}					
					sbTag.append(">");sbTag.append(dict.getNodeName());sbTag.append("</option>");
					sbTag.append(ENTER);
				}
			}
			else{
				// With no defaults, options are written with nothing preselected.
				int len=lstSubDict.size();
				for(int i=0;i<len;i++){
					Dict dict=(Dict)lstSubDict.get(i);					
					sbTag.append(prefixSpace);sbTag.append("<option value='");
					sbTag.append(getValueByValueType(dict));sbTag.append("'>");sbTag.append(dict.getNodeName());sbTag.append("</option>");
					sbTag.append(ENTER);
				}
			}
			// No separator follows the closing tag.
			sbTag.append("</select>");
			String tagContents=sbTag.toString();
			return tagContents;
		}
		
	}
	
	private class RadioDictLayout implements DictLayout{

		@Override
		public String getTagContents(List lstSubDict) {
			String strStyleClass="";
			if(hasValue(styleClass))
				strStyleClass=" class='"+styleClass.trim()+"'";
			String onclick="";
			if(hasValue(onchange))
				onclick=" onclick='"+onchange.trim()+"'";
			
			StringBuffer sbTag=new StringBuffer();
			// Radio supports one default. The whole trimmed string is compared, so "a,b" checks no
			// option.
			if(hasValue(defaultValue)){
				// Trimming overwrites the tag's field.
				defaultValue=defaultValue.trim();
				int len=lstSubDict.size();
				for(int i=0;i<len;i++){
					Dict dict=(Dict)lstSubDict.get(i);
					
					// The element id uses the dict id whatever valueType is, pairing each input
					// with its label through the for attribute.
					String nid=dict.getId();						
					String value=getValueByValueType(dict);
					// type is the lowercased attribute, so here it is "radio".
					sbTag.append("<input type='");sbTag.append(type);
					sbTag.append("' name='");sbTag.append(name);sbTag.append("'");
					sbTag.append(" value='");sbTag.append(value);sbTag.append("'");
					sbTag.append(onclick);
					sbTag.append(strStyleClass);
					sbTag.append(" id='dict");sbTag.append(nid);sbTag.append("'");
					if(defaultValue.equals(value)){
						sbTag.append(" checked");
					}
					sbTag.append("/><label for='dict");sbTag.append(nid);sbTag.append("'>");sbTag.append(dict.getNodeName());sbTag.append("</label>");
				}
			}
			else{
				int len=lstSubDict.size();
				for(int i=0;i<len;i++){
					Dict dict=(Dict)lstSubDict.get(i);
					
					String nid=dict.getId();						
					String value=getValueByValueType(dict);
					sbTag.append("<input type='");sbTag.append(type);
					sbTag.append("' name='");sbTag.append(name);sbTag.append("'");
					sbTag.append(" value='");sbTag.append(value);sbTag.append("'");
					sbTag.append(onclick);
					sbTag.append(strStyleClass);
					sbTag.append(" id='dict");sbTag.append(nid);sbTag.append("'");
					sbTag.append("/><label for='dict");sbTag.append(nid);sbTag.append("'>");sbTag.append(dict.getNodeName());sbTag.append("</label>");
				}
			}
			
			String tagContents=sbTag.toString();
			return tagContents;
		}
		
	}
	
	private class CheckBoxDictLayout implements DictLayout{

		@Override
		public String getTagContents(List lstSubDict) {
			String strStyleClass="";
			if(hasValue(styleClass))
				strStyleClass=" class='"+styleClass.trim()+"'";
			String onclick="";
			if(hasValue(onchange))
				onclick=" onclick='"+onchange.trim()+"'";
			
			StringBuffer sbTag=new StringBuffer();
			// Multiple defaults work as in the select layout.
			if(hasValue(defaultValue)){
				String[] dvs=defaultValue.trim().split("\\,");
				int dNum=dvs.length;
				Map mapDefaultValues=new HashMap(dNum);
				for(int i=0;i<dNum;i++){
					String value=dvs[i].trim();
					if(value.length()>0){
						mapDefaultValues.put(value, null);
					}
				}
				
				int len=lstSubDict.size();
				for(int i=0;i<len;i++){
					Dict dict=(Dict)lstSubDict.get(i);
					
					String nid=dict.getId();						
					String value=getValueByValueType(dict);
					sbTag.append("<input type='");sbTag.append(type);
					sbTag.append("' name='");sbTag.append(name);sbTag.append("'");
					sbTag.append(" value='");sbTag.append(value);sbTag.append("'");
					sbTag.append(onclick);
					sbTag.append(strStyleClass);
					sbTag.append(" id='dict");sbTag.append(nid);sbTag.append("'");
					// The match is against the valueType value, not the id used for the element.
					if(mapDefaultValues.containsKey(value)){
						sbTag.append(" checked");
					}
					sbTag.append("/><label for='dict");sbTag.append(nid);sbTag.append("'>");sbTag.append(dict.getNodeName());sbTag.append("</label>");
				}
				mapDefaultValues.clear();
			}
			else{
				int len=lstSubDict.size();
				for(int i=0;i<len;i++){
					Dict dict=(Dict)lstSubDict.get(i);
					
					String nid=dict.getId();						
					String value=getValueByValueType(dict);
					sbTag.append("<input type='");sbTag.append(type);
					sbTag.append("' name='");sbTag.append(name);sbTag.append("'");
					sbTag.append(" value='");sbTag.append(value);sbTag.append("'");
					sbTag.append(onclick);
					sbTag.append(strStyleClass);
					sbTag.append(" id='dict");sbTag.append(nid);sbTag.append("'");
					sbTag.append("/><label for='dict");sbTag.append(nid);sbTag.append("'>");sbTag.append(dict.getNodeName());sbTag.append("</label>");
				}
			}
			
			String tagContents=sbTag.toString();
			return tagContents;
		}
		
	}
}
