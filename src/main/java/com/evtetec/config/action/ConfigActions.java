package com.evtetec.config.action;

import java.util.Map;

/**
 * ConfigActions父接口<br> 
 * 一个Config.xml所有信息所在的父对象
 */
public interface ConfigActions {
	
	/**
	 * 取得全局Result信息的容器
	 * @return 容器
	 */
	public Map getGlobalResults();
	
	/**
	 * 取得所有ConfigAction信息的容器<br>
	 * key值：ActionName
	 * 
	 * @return 所有ConfigAction信息的容器
	 */
	public Map getConfigActions();
	
	/**
	 * 取得ConfigActionInfo对象
	 * @param name name 名称
	 * @return 名称对应的ConfigActionInfo对象
	 */
	public ConfigActionInfo getConfigActionInfo(String name);	
	
}
