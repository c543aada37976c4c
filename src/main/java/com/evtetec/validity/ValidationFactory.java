/*
 * Lazily creates one shared factory that maps validation type names to validator instances. On a
 * cache miss, a type's class name is read from the system configuration, the class is instantiated
 * by reflection and checked to extend AbstractValidation, and the instance is cached. As an
 * Observer, update empties the cache so later lookups rebuild validators from the current
 * configuration.
 */
package com.evtetec.validity;

import com.evtetec.config.SystemConfigInfoFactory;
import com.evtetec.config.info.SystemConfigInfo;
import com.evtetec.exception.HorizonException;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ValidationFactory implements Observer {
	
	private static ValidationFactory INSTANCE;
	
	/**
	 * Cache keyed by the trimmed type, accessed only inside synchronized instance methods.
	 */
	private Map mapValidation = new HashMap();

	private ValidationFactory() {
	}
	
	
	/**
	 * 获取单例对象
	 */
	public static ValidationFactory getInstance() {
		if (INSTANCE != null) {
			return INSTANCE;
		}
		synchronized (ValidationFactory.class) {
			if (INSTANCE == null) {
				INSTANCE = new ValidationFactory();
			}
		}
		return INSTANCE;
	}
	
	
	
	/**
	 * 获取参数合法性验证器
	 * @param validateType 验证类型
	 */
	public synchronized AbstractValidation getValidation(String validateType) {
		if (validateType == null || validateType.trim().length() == 0) {
			throw new HorizonException("验证类型为null或空。");
		}
		// Lookup is case sensitive after trimming, so " email " and "email" share one cache entry.
		validateType = validateType.trim();
		//获取验证器对象
		Object object = this.mapValidation.get(validateType);
		if (object != null) {
			return (AbstractValidation)object;
		}
		SystemConfigInfo systemConfigInfo = SystemConfigInfoFactory.getSystemConfigInfo();
		//获取验证类型配置
		final Map mapValidationProcessor = systemConfigInfo.getValidationProcessor();
		//获取指定的验证信息配置
		String validateClassName = (String)mapValidationProcessor.get(validateType);
		if (validateClassName == null) {
            throw new HorizonException("不存在的验证类型："+validateType+"，请检查参数合法性验证配置项的type属性值（请注意区分大小写）是否与systemConfig.xml文件中某个<validation>标签的type属性值完全相同。");
		}
		try {
			// The class needs an accessible no-argument constructor; any reflection failure is
			// rethrown as HorizonException carrying the cause's message.
			object = Class.forName(validateClassName).newInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new HorizonException(ex.getMessage());
		}
		if (object != null) {
			if (object instanceof AbstractValidation) {
				AbstractValidation validation = (AbstractValidation)object;
				this.mapValidation.put(validateType, validation);
				return validation;
			} else {
				throw new HorizonException(validateClassName + "：未继承自" + AbstractValidation.class.getName());
			}
		} else {
			throw new HorizonException("发生未知情况。");
		}
		
	}

	
	
	
	public synchronized void update(Observable o, Object arg) {
		// Both arguments are ignored, so any notification drops every cached validator.
		this.mapValidation.clear();
	}
	
}
