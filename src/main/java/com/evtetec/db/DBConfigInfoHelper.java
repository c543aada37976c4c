package com.evtetec.db;

import com.evtetec.config.ConfigurationInfoFactory;

/**
 * 数据库配置信息工具类。
 */
public class DBConfigInfoHelper {

    private DBConfigInfoHelper() {
    }

    /**
     * 获得默认数据库连接的标识符。
     *
     * @return 默认数据库标识符
     */
    public static String getDefaultDatabaseIdentifier() {
        return ConfigurationInfoFactory.getConfigurationInfo().getDefaultDatabaseConnectionInfo().getIdentifier();
    }
}
