package com.evtetec.config.action.impl;

import com.evtetec.config.action.ActionInfo;

/**
 * Action信息
 */
public class ActionInfoImpl implements ActionInfo {
	//类名
	private String clazz;
	//方法名
	private String method;
	//Action名称
	private String name;
	//是否验证参数
	private boolean validate;
	//是否单例
	private boolean singleton;
	//是否写日志
	private boolean writeLog;
	//是否使用事务
	private boolean transaction;

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public boolean isSingleton() {
		return singleton;
	}

	public void setSingleton(boolean singleton) {
		this.singleton = singleton;
	}

	public boolean isWriteLog() {
		return writeLog;
	}

	public void setWriteLog(boolean writeLog) {
		this.writeLog = writeLog;
	}

	public boolean isTransaction() {
		return transaction;
	}

	public void setTransaction(boolean transaction) {
		this.transaction = transaction;
	}
}
