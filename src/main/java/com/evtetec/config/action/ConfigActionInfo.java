package com.evtetec.config.action;

import java.util.List;
import java.util.Map;

/**
 * ConfigActionInfo父接口<br> 
 * 一个Action下的所有配置信息对象的父对象
 */
public interface ConfigActionInfo {
    
	/**
	 * 取得Action的配置信息对象
	 * @return Action的配置信息对象
	 */
	public ActionInfo getActionInfo();
	
	/**
	 * 取得Validation信息对象的Map容器
	 * @return Validation信息对象的Map容器
	 */
	public Map getValidationInfos();
	
	/**
	 * 取得日志信息对象的Map容器
	 * @return 日志信息对象的Map容器
	 */
	public Map getLogInfos();
	
	/**
	 * 取得Result信息对象的Map容器
	 * @return Result信息对象的Map容器
	 */
	public Map getResultInfos();
	
	/**
	 * 取得Result信息对象
	 * @param name name 名称
	 * @return 名称对应的Result信息对象
	 */
	public ResultInfo getResultInfo(String name);	
	
	/**
	 * 取得日志信息对象List
	 * @param execOrder execOrder 执行顺序
	 * @return LogInfo对象List
	 */
	public List getLogInfo(String execOrder);
	
	/**
	 * 取得Validation信息对象
	 * @param fieldName fieldName
	 * @return 属性对应的Validation信息对象
	 */
	public ValidationInfo getValidationInfo(String fieldName);

    /**
     * 取得附件信息对象List
     * @return 附件信息对象List
     */
    public List getAttachmentInfos();
    
    /**
     * 取得附件信息Map容器
     * @return 附件信息Map容器，key为fieldName，value为附件信息对象
     */
    public Map getAttachmentInfosMap();
	
    /**
     * 通过fieldName在getAttachmentInfos中找出相应的对象
     * @param fieldName 在html中定义的fieldName
     * @return 找到的附件对象，如果没有找到，返回null
     */
    public AttachmentInfo getAttachmentInfoByFieldName(String fieldName);

    /**
     * 返回是否支持文件上传标志，true：支持文件上传，false：不支持文件上传
     *
     * @return 是否支持文件上传标志
     */
    public boolean isFileUpload(); 
	
}
