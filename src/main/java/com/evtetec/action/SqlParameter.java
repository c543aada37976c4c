package com.evtetec.action;

/**
 * SqlParameter类<br>
 * Sql参数定义类<br>
 */
public class SqlParameter {
    /** 参数的名称*/
    private final String name;
    
    /** 参数的类型*/
    private final int sqlType;
    
    /** 对应的数据库字段*/
    private final String referValue;

    /**
     * 构造方法，传入sqlType。
     *
     * @param sqlType sqlType参数类型
     */
    public SqlParameter(int sqlType) 
    {
        // Constructors without a name or referValue pass null for them, so getName and
        // getReferValue may return null.
        this(null, sqlType, null);
    }
    
    /**
     * 构造方法，传入name和sqlType。
     *
     * @param name name参数名称
     * @param sqlType sqlType参数类型
     */
    public SqlParameter(String name, int sqlType) 
    {
        this(name, sqlType, null);
    }

    /**
     * 构造方法，传入sqlType和referValue。
     *
     * @param sqlType sqlType参数类型
     * @param referValue referValue对应的数据库字段
     */
    public SqlParameter(int sqlType, String referValue) 
    {
        this(null, sqlType, referValue);
    }
    
    /**
     * 构造方法，传入name、sqlType和referValue。
     *
     * @param name name参数名称
     * @param sqlType sqlType参数类型
     * @param referValue referValue对应的数据库字段
     */
    public SqlParameter(String name, int sqlType, String referValue) 
    {
        // All fields are final and set only here, so an instance never changes after construction
        // and can be shared.
        this.name = name;
        this.sqlType = sqlType;
        this.referValue = referValue;
    }
    
    /**
     * getName() 获得参数的名称
     * @return 返回 String name
     */
    public String getName() 
    {
        return name;
    }
    
    /**
     * getSqlType() 获得参数的类型
     * @return 返回 int sqlType
     */
    public int getSqlType() 
    {
        return sqlType;
    }
    
    /**
     * getReferValue() 获得参数类型对应的数据库字段
     * @return 返回 String referValue
     */
    public String getReferValue() 
    {
        return referValue;
    }
}
