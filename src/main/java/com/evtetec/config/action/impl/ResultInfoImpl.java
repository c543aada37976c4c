package com.evtetec.config.action.impl;

import com.evtetec.config.action.ResultInfo;

/**
 * Result信息
 */
public class ResultInfoImpl implements ResultInfo {
	//名称
	private String name;
	//路径
	private String path;
	//类型
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
