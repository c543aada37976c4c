package com.evtetec.datasource.config.impl;

import com.evtetec.datasource.config.DatabaseConnectionInfo;

/**
 * 数据库连接信息实现类
 */
public class DatabaseConnectionInfoImpl implements DatabaseConnectionInfo {
    /** 数据库连接组名称 */
    private String identifier;
    /** 是否为默认的数据库连接 */
    private boolean isDefault;
    /** JDBC驱动类名 */
    private String driver;
    /** JDBC连接地址 */
    private String url;
    /** 数据库用户名 */
    private String user;
    /** 数据库密码 */
    private String password;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
