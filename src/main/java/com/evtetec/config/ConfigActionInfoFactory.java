/*
 * Static lookups into the ConfigActionsImpl singleton: an action's configuration by name, and a
 * global result by name. An error is logged and null returned when the action or the global result
 * map is missing.
 */
package com.evtetec.config;

import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.config.action.ResultInfo;
import com.evtetec.config.action.impl.ConfigActionsImpl;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * ConfigActionInfo生成工厂。<br>
 * 读取XML配置文件信息，并生成相应的对象。<br>
 * <br>
 * 调用此类会返回指定Action的配置信息对象，以供分析和调用使用。
 */
public class ConfigActionInfoFactory {
	
	private static Logger logger = Logger
			.getLogger(ConfigActionInfoFactory.class);

	/**
	 * 取得对应名称的ConfigActionInfo对象
	 * 
	 * @param name
	 *            名称
	 * @return ConfigActionInfo ConfigActionInfo对象
	 */
	public static ConfigActionInfo getConfigActionInfo(String name) {
		ConfigActionInfo configActionInfo = ConfigActionsImpl.getInstance()
				.getConfigActionInfo(name);
		if (configActionInfo != null) {
			return configActionInfo;
		}
        logger.error("没有指定名称的Action配置信息。name: " + name);
		return null;
	}

	/**
	 * 取得全局的Result信息
	 * @param name name 名称
	 * @return ResultInfo resultInfo对象
	 */
	public static ResultInfo getGlobalResultInfo(String name) {
		Map map = ConfigActionsImpl.getInstance().getGlobalResults();
		// Only a null global map is logged; a name absent from an existing map returns null
		// without logging.
		if (map != null) {
			return (ResultInfo) map.get(name);
		}
        logger.error("没有指定结果名称的全局Result配置信息。name: " + name);
		return null;
	}
}
