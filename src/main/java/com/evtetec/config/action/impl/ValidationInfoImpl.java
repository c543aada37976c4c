package com.evtetec.config.action.impl;

import com.evtetec.config.action.ValidationInfo;

/**
 * Validation信息
 */
public class ValidationInfoImpl implements ValidationInfo {
	//属性名称
	private String fieldName;
	//显示名称
	private String displayName;
	//验证类型
	private String type;
	//最大长度
	private int maxLength;
	//最小长度
	private int minLength;
	//正则表达式
	private String format;
	//包含的符号
	private String includeSymbol;
	//最大选择数目
	private int maxItems;
	//小数位数
	private int decimalDigits;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getIncludeSymbol() {
		return includeSymbol;
	}

	public void setIncludeSymbol(String includeSymbol) {
		this.includeSymbol = includeSymbol;
	}

	public int getMaxItems() {
		return maxItems;
	}

	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}

	public int getDecimalDigits() {
		return decimalDigits;
	}

	public void setDecimalDigits(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}
}
