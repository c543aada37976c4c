package com.evtetec.config.action;

import java.io.Serializable;
import java.util.Map;

/**
 * ConfigTipInfos父接口<br> 
 * 一个ConfigTipInfo.xml所有信息所在的父对象
 */
public interface ConfigTipInfos extends Serializable{
	
	/**
	 * 取得所有ConfigActionTip信息的容器<br>
	 * 
	 * key值：ActionName
	 * 
	 * @return 所有ConfigActionTip信息的容器
	 */
	public Map getConfigTipInfos();

}
