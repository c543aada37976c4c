package com.evtetec.config.action;

/**
 * Validation信息接口
 */
public interface ValidationInfo {
	
	/**
	 * 获得要验证的属性名称
	 * 
	 * @return 要验证的属性名称
	 */
	public String getFieldName();
	
	/**
	 * 获得要验证属性的显示名称
	 *
	 * @return 要验证的属性的显示名称
	 */
	public String getDisplayName();
	
    /**
     * 获得要验证属性的类型
     *
     * @return 要验证属性的类型
     */
    public String getType();
	
	/**
	 * 获得属性的最大长度
	 * @return 属性的最大长度
	 */
	public int getMaxLength();
	
	/**
	 * 获得属性的最小长度
	 * @return 属性的最小长度
	 */
	public int getMinLength();
	
	/**
	 * 获得要验证的正则表达式
	 * @return 正则表达式
	 */
	public String getFormat();	
	
	/**
	 * 获得包含的符号
	 * @return 包含的符号
	 */
	public String getIncludeSymbol();	
    
    /**
     * 获得可多选属性的(即checkbox)的最大数目
     *
     * @return (checkbox的)最大数目
     */
    public int getMaxItems();
    
    /**
     * 获得数值属性的小数位数
     *
     * @return 小数位数
     */
    public int getDecimalDigits();
}
