package com.evtetec.config.action;

/**
 * ActionInfo父接口<br> 
 * ConfigActionInfo下此对象中包含Action相关的信息
 */
public interface ActionInfo {
	
	/**
	 * 取得Action对应的类的名称<br>
	 * 
	 * @return 类对象名称
	 */
	public String getClazz();
	
    /**
     * 取得执行的方法名称
     *
     * @return 方法名称
     */
    public String getMethod();
	
    /**
     * 取得Action的名称
     *
     * @return Action名称
     */
    public String getName();
    
    /**
     * 取得验证标识
     *
     * @return true为验证，false为不验证
     */
    public boolean isValidate();
	
    /**
     * 是否为单例<br>
     * 
     * @return true为单例，false为非单例
     */
    public boolean isSingleton(); 
    
    /**
     * 是否在当前Action中写日志
     * 
     * @return true为写日志，false为不写日志
     */
    public boolean isWriteLog();
    
    /**
     * 是否使用事务标志<br>
     * 
     * @return true使用事务，false不使用事务
     */
    public boolean isTransaction();
}
