package com.evtetec.config.action;

/**
 * ActionLogInfo父接口<br>
 * ConfigActionInfo下此对象中包含日志相关的信息
 */
public interface ActionLogInfo {

	/**
	 * 取得LogInfo执行顺序
	 * @return LogInfo执行顺序
	 */
	public String getExecOrder();

	/**
	 * 取得LogInfo使用的扩展属性
	 * 
	 * @return LogInfo使用的扩展属性
	 */
	public String getLogExtend();

	/**
	 * 取得是否写日志
	 * @return 是否写日志，true为记录日志；false为不记录日志
	 */
	public boolean isWriteLog();
}
