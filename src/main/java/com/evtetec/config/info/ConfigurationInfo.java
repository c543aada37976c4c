package com.evtetec.config.info;

import com.evtetec.datasource.config.DatabaseConnectionInfo;

import java.util.Iterator;
import java.util.Map;

/**
 * 配置信息接口。提供所有的配置信息如：数据库连接配置、系统运行模式（例如是否为开发模式）等信息的访问方法。
 */
public interface ConfigurationInfo {
    /**
     * 获取产品信息（例如：产品名称）
     *
     * @return 产品信息对象
     */
    ProductInfo getProductInfo();

    /**
     * 获取默认的数据库连接信息
     *
     * @return 数据库连接信息对象
     */
    DatabaseConnectionInfo getDefaultDatabaseConnectionInfo();

    /**
     * 根据数据库连接组的名称，获取相应的数据库连接信息
     *
     * @param identifier 数据库连接组的名称
     * @return 相应的数据库连接信息对象
     */
    DatabaseConnectionInfo getDatabaseConnectionInfo(String identifier);

    /**
     * 获取所有数据库连接组名称的迭代器（标识符）
     *
     * @return 所有数据库连接组名称的迭代器
     */
    Iterator getDatabaseConnectionInfoIdentifiers();

    /**
     * 获取上传文件的配置信息
     *
     * @return 上传文件的配置信息对象
     */
    UploadFileInfo getUploadFileInfo();

    /**
     * 获取日志管理的配置信息
     *
     * @return 日志管理信息对象
     */
    LogInfo getLogInfo();

    /**
     * 判断项目是否为开发运行模式
     *
     * @return 是否为开发运行模式
     */
    boolean isDevelopRunMode();

    /**
     * 更新后的代码在server路径下的目录名称
     *
     * @return 更新后的代码在server路径下的目录名称
     */
    String getProductDirectoryName();

    /**
     * 判断是否显示每个Action的配置信息（即是否显示相关文件的信息，例如：action,dao,vo等属性文件）
     * @return 是否显示相关文件的信息
     */
    boolean isShowConfigInfo();

    /**
     * 获取默认的语言信息
     * @return 默认的语言信息对象
     */
    LanguageInfo getDefaultLanguageInfo();

    /**
     * 根据语言组的名称，获取相应的语言信息
     *
     * @param identifier 语言组的名称
     * @return 相应的语言信息对象
     */
    LanguageInfo getLanguageInfo(String identifier);

    /**
     * 判断是否要强制使用默认的语言（忽略浏览器所使用的语言）
     * @return 是否强制使用默认的语言（忽略浏览器所使用的语言）
     */
    boolean isForcedToUseDefaultLanguage();

    /**
     * 获取所有语言组名称的迭代器（标识符）
     *
     * @return 所有语言组名称的迭代器
     */
    Iterator getLanguageInfoIdentifiers();

    /**
     * 获取相应项目配置组中项目配置信息。
     *
     * @param itemName 配置项目的名称（即属性文件名称）
     * @return 所有项目在相应项目配置组中项目配置信息
     */
    Map getProjectConfigItems(String itemName);

    /** 获取指定项目的多租户信息
     * @param attributeInfoName 多租户配置中属性的名称
     * @return 属性的值，不存在时返回空串
     */
    String getTenantInfo(String attributeInfoName);

    /**
     * 获取项目中接口实现类的相关信息
     * @param interfaceName 接口的名称
     * @return 接口实现类的信息
     */
    InterfaceImpls getInterfaceImpls(String interfaceName);

    /**
     * 得到web服务对外的路径（即context配置中的path值）
     * @return web服务对外的路径
     */
    String getContextPath();

    /**
     * 获取所有JMS配置信息
     * @return 所有JMS配置信息
     */
    Map getJMSConfigItems();
}
