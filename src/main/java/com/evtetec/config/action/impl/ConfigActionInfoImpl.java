/*
 * Holds one action's parsed configuration. The action info sits beside validation, result and log
 * entries, indexed into maps by field name, result name and execution order, and attachment
 * entries kept both as a list and as a field-name map. Each init method builds its map from a
 * list, reusing and clearing any existing map. Result lookups fall back to the global results of
 * the ConfigActionsImpl singleton. Getters return the internal maps themselves, and most lookups
 * expect the matching init method or setter to have run first.
 */
package com.evtetec.config.action.impl;

import com.evtetec.config.action.ActionInfo;
import com.evtetec.config.action.AttachmentInfo;
import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.config.action.ConfigActions;
import com.evtetec.config.action.ResultInfo;
import com.evtetec.config.action.ValidationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ActionInfo信息
 */
public class ConfigActionInfoImpl implements ConfigActionInfo {
	
	//空容器对象
	private static Map EMPTY_MAP = new HashMap(0); 
	
	//空List对象
	private static List EMPTY_LIST = new ArrayList(0); 
	
	//Action信息
	private ActionInfo actionInfo;
	//Validation信息
	private Map mapValidations;
	//Result信息
	private Map mapResults;	
	//日志信息
	private Map mapLogs;
	
    //是否支持文件上传
    private boolean isFileUpload;
    
	//附件类，支持多文件上传
    private List attachmentInfos;
    /**
     * A LinkedHashMap keeps the list's order; null or empty input leaves the shared EMPTY_MAP
     * here.
     */
    private Map attachmentInfosMap;
	
	/**
	 * 初始化Validation信息
	 * @param lstValidationInfos lstValidationInfos
	 */
	public void initValidationsInfo(List lstValidationInfos) {
		//实例化容器对象
		//如果已有实例则先清空已有值
		if(mapValidations == null) {
			// The list must not be null, since its size sizes the map.
			mapValidations = new HashMap(lstValidationInfos.size());
		}else{
			mapValidations.clear();
		}
		ValidationInfo validationInfo;
		Iterator it = lstValidationInfos.iterator(); 
		//将自定义对象放入容器
		while(it.hasNext()){
			validationInfo = (ValidationInfo)it.next();
			// Duplicate field names keep only the last entry.
			mapValidations.put(validationInfo.getFieldName(), validationInfo);
		}
	}
	
	/**
	 * 初始化Result信息
	 * @param lstResultInfos lstResultInfos
	 */
	public void initResultsInfo(List lstResultInfos){
		//实例化容器对象
		//如果已有实例则先清空已有值
		if(mapResults == null) {
			mapResults = new HashMap(lstResultInfos.size());
		}else{
			mapResults.clear();
		}		
		
		ResultInfo resultInfo;
		Iterator it = lstResultInfos.iterator(); 
		//将自定义对象放入容器
		while(it.hasNext()){
			resultInfo = (ResultInfo)it.next();
			// Duplicate result names keep only the last entry.
			mapResults.put(resultInfo.getName(), resultInfo);
		}
	}
	
	/**
	 * 初始化日志信息
	 * @param lstLogInfos lstLogInfos
	 */
	public void initLogsInfo(List lstLogInfos){
		//实例化容器对象
		//如果已有实例则先清空已有值
		if(mapLogs == null) {
			mapLogs = new HashMap(lstLogInfos.size());
		}else{
			mapLogs.clear();
		}		
		
		List lstLog;
		ActionLogInfoImpl aii, aii2;
		Iterator it = lstLogInfos.iterator();
		//将自定义对象放入容器
		while(it.hasNext()){
			//根据ExecOrder做各自的List
			lstLog = new ArrayList();
			//如果ExecOrder为2，则拆分为执行顺序0与1的两个日志信息
			ActionLogInfoImpl logInfo = (ActionLogInfoImpl)it.next();
			
			// execOrder must not be null. An entry with order "2" becomes two copies with orders
			// "0" and "1", both stored under key "2".
			if(logInfo.getExecOrder().equals("2")){
				aii = new ActionLogInfoImpl();
				aii.setWriteLog(logInfo.isWriteLog());
				aii.setLogExtend(logInfo.getLogExtend());
				aii.setExecOrder("0");
				lstLog.add(aii);
				
				aii2 = new ActionLogInfoImpl();
				aii2.setWriteLog(logInfo.isWriteLog());
				aii2.setLogExtend(logInfo.getLogExtend());
				aii2.setExecOrder("1");
				lstLog.add(aii2);				
			}else{
				lstLog.add(logInfo);
			}
			
			// Each key maps to a one- or two-element list; a later entry with the same order
			// replaces the earlier one. So getLogInfo("0") sees only entries declared as "0", not
			// the split copies.
			mapLogs.put(logInfo.getExecOrder(), lstLog);
		}
	
	}
	
	/**
	 * 取得Validation信息对象的Map容器
	 * @return Validation信息对象的Map容器
	 */
	public Map getValidationInfos(){
		return mapValidations;
	}
	
	/**
	 * 取得日志信息对象的Map容器
	 * @return 日志信息对象的Map容器
	 */
	public Map getLogInfos(){
		return mapLogs;
	}	

	/**
	 * 取得Result信息对象的Map容器
	 * @return Result信息对象的Map容器
	 */
	public Map getResultInfos(){
		return mapResults;
	}		
		
	/**
	 * 取得Validation信息对象
	 * @param fieldName fieldName
	 * @return 属性对应的Validation信息对象
	 */
	public ValidationInfo getValidationInfo(String fieldName){
		// Throws if initValidationsInfo has not run, and the stored entry must be a
		// ValidationInfoImpl.
		ValidationInfoImpl vii = (ValidationInfoImpl)mapValidations.get(fieldName);
		return vii;
	}
	
	/**
	 * 取得Result信息对象
	 * @param name name 名称
	 * @return 名称对应的Result信息对象
	 */
	public ResultInfo getResultInfo(String name){
		ResultInfoImpl rii = (ResultInfoImpl)mapResults.get(name);
		if(rii == null){
			//如果没找到对应的result则取全局result
			ConfigActions ca = ConfigActionsImpl.getInstance();
			Map mapGlobalResults = ca.getGlobalResults();
			// Returns null when neither the action's results nor the global results contain the
			// name.
			ResultInfoImpl riiGlobal = (ResultInfoImpl)mapGlobalResults.get(name);
			return riiGlobal;
		}else{
			return rii;
		}		
	}	
	
	/**
	 * 取得日志信息对象List
	 * @param execOrder execOrder 执行顺序
	 * @return LogInfo对象List
	 */
	public List getLogInfo(String execOrder){
		// Throws if initLogsInfo has not run; unknown orders return null.
		List logList = (List)mapLogs.get(execOrder);
		return logList;
	}

	/**
	 * 取得Action信息
	 * 
	 * @return Action信息
	 */
	public ActionInfo getActionInfo() {
		return actionInfo;
	}

	/**
	 * 设置Action信息
	 * 
	 * @param actionInfo actionInfo
	 */
	public void setActionInfo(ActionInfo actionInfo) {
		this.actionInfo = actionInfo;
	}
    
    /**
     * 设置是否支持文件上传标志，true：支持文件上传，false：不支持文件上传
     * 
     * @param isFileUpload 是否支持文件上传标志
     */
    public void setFileUpload(boolean isFileUpload) 
    {
        this.isFileUpload = isFileUpload;
    }
    
    /**
     * 返回是否支持文件上传标志，true：支持文件上传，false：不支持文件上传
     * 
     * @return 是否支持文件上传标志
     */
    public boolean isFileUpload() 
    {
        return isFileUpload;
    }
    
	/**
	 * getAttachmentInfos() 取得当前action对应的附件信息
	 * @return 返回 AttachmentInfo对象的List
	 */
	public List getAttachmentInfos() 
	{
		return attachmentInfos;
	}
	
	/**
	 * 设置本次需要执行的AttachmentInfo对象的集合
	 * 
	 * @param attachmentInfos AttachmentInfo对象的集合
	 */
	public void setAttachmentInfos(List attachmentInfos) 
	{
	    this.attachmentInfos = attachmentInfos;
	    // Null or empty input is replaced by the shared empty list and map, which every instance
	    // with no attachments holds in common.
	    if(attachmentInfos != null && !attachmentInfos.isEmpty())
	    {
		    attachmentInfosMap = new LinkedHashMap(attachmentInfos.size());
		    int size = attachmentInfos.size();
		    for(int i=0; i<size; i++) 
		    {
		        AttachmentInfo attachmentInfo = (AttachmentInfo)attachmentInfos.get(i);
		        String fieldName = attachmentInfo.getFieldName();
		        // A repeated field name keeps only its last entry in the map, while the list keeps
		        // every entry.
		        attachmentInfosMap.put(fieldName, attachmentInfo);
		    }
	    }
	    else
	    {
	        attachmentInfosMap = EMPTY_MAP;
	        this.attachmentInfos = EMPTY_LIST;
	    }
	}
	
    /**
     * 取得附件信息Map容器
     * @return 附件信息Map容器，key为fieldName，value为附件信息对象
     */
	public Map getAttachmentInfosMap() 
	{
		return attachmentInfosMap;
	}
	
	
	/**
	 * 通过fieldName在getAttachmentInfos中找出相应的对象
	 * @param fieldName 在html中定义的fieldName
	 * @return 找到的附件对象，如果没有找到，返回null
	 */
	public AttachmentInfo getAttachmentInfoByFieldName(String fieldName) 
	{
	    // Before setAttachmentInfos runs the map is null, and this returns null.
	    if(attachmentInfosMap!=null && !attachmentInfosMap.isEmpty())
	    {
		    AttachmentInfo ai = (AttachmentInfo)attachmentInfosMap.get(fieldName);
		    return ai;
	    }
	    else
	    {
	        return null;
	    }
	}
}
