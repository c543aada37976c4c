/*
 * Static entry point returning the SystemConfigInfoImpl singleton; the private constructor stops
 * instances of the factory itself.
 */
package com.evtetec.config;

import com.evtetec.config.info.SystemConfigInfo;
import com.evtetec.config.info.impl.SystemConfigInfoImpl;

/**
 * SystemConfigInfo生成工厂。<br> 
 * 读取XML配置文件信息，并生成相应的对象。<br>
 * <br>
 * 调用此类会返回系统配置信息对象，以供分析和调用使用。<br>
 */
public class SystemConfigInfoFactory {
    
	// 私有化默认构造方法
	private SystemConfigInfoFactory() {
		super();
	}

    /**
	 * 取得SystemConfigInfo对象
	 * @return SystemConfigInfo
	 */
	public static SystemConfigInfo getSystemConfigInfo() {
		return SystemConfigInfoImpl.getInstance();
	}
}
