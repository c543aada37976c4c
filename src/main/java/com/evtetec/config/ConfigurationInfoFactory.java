/*
 * Static access to the root configuration, returning the ConfigurationInfoImpl singleton with no
 * checks or caching of its own.
 */
package com.evtetec.config;

import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.impl.ConfigurationInfoImpl;

/**
 * ConfigurationInfo生成工厂<br> 
 * 读取XML配置文件信息，并生成相应的对象<br>
 * <br>
 * 调用此类会返回根XML配置文件的配置信息对象，以供分析和调用使用<br>
 */
public class ConfigurationInfoFactory {
    /**
     * 取得ConfigurationInfo对象
     * @return ConfigurationInfo对象
     */
	public static ConfigurationInfo getConfigurationInfo(){
		return ConfigurationInfoImpl.getInstance();
	}
}
