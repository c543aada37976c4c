package com.evtetec.datasource.config;

/**
 * 数据库连接信息接口，提供一个数据库连接组的连接信息访问方法
 */
public interface DatabaseConnectionInfo {
    /**
     * 判断是否为默认的数据库连接
     *
     * @return 是否为默认的数据库连接
     */
    boolean isDefault();

    /**
     * 获取标识符（数据库连接组的名称）
     *
     * @return 数据库连接组的名称
     */
    String getIdentifier();

    /**
     * 获取JDBC驱动类名
     *
     * @return JDBC驱动类名
     */
    String getDriver();

    /**
     * 获取JDBC连接地址
     *
     * @return JDBC连接地址
     */
    String getUrl();

    /**
     * 获取数据库用户名
     *
     * @return 数据库用户名
     */
    String getUser();

    /**
     * 获取数据库密码
     *
     * @return 数据库密码
     */
    String getPassword();
}
