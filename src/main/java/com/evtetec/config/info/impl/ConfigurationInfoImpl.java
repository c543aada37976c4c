/*
 * Holds the whole application configuration in one eagerly created singleton that a loader fills
 * and the rest of the program reads through the ConfigurationInfo interface. The two init methods
 * load database connection groups and language groups from lists, index each entry by identifier
 * and remember the entry flagged default. Every other part is stored by a plain setter. The
 * database and language lookups assume their maps exist, so readers must run after loading.
 * getInstance returns the interface type, so a loader has to cast to ConfigurationInfoImpl to
 * reach the setters and init methods.
 */
package com.evtetec.config.info.impl;

import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.InterfaceImpls;
import com.evtetec.config.info.LanguageInfo;
import com.evtetec.config.info.LogInfo;
import com.evtetec.config.info.ProductInfo;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.datasource.config.DatabaseConnectionInfo;
import com.evtetec.datasource.config.impl.DatabaseConnectionInfoImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 配置信息实现类。初始化的时候直接设置信息类的实例，读取的时候读取实例信息；采用单例模式
 */
public class ConfigurationInfoImpl implements ConfigurationInfo {
    /**
     * 单例模式，唯一实例
     */
    private static ConfigurationInfoImpl instance = new ConfigurationInfoImpl();
    /**
     * 默认的数据库连接信息对象
     */
    private DatabaseConnectionInfo defaultDatabaseConnectionInfo;
    /**
     * 产品信息对象
     */
    private ProductInfo productInfo;
    /**
     * 数据库连接信息对象Map
     */
    private Map mapDbConnInfos;
    /**
     * 上传文件的配置信息
     */
    private UploadFileInfo uploadFileInfo;
    /**
     * 日志管理的配置信息
     */
    private LogInfo logInfo;
    /**
     * 判断项目是否为开发运行模式
     */
    private boolean isDevelopRunMode;
    /**
     * 项目是否应该显示配置信息
     */
    private boolean isShowConfigInfo;
    //是否在应用程序中强制使用默认的语言
    private boolean isForcedToUseDefaultLanguage;
    //默认的多租户信息
    private Map mapTenantConfigItems;
    /**
     * 语言信息对象Map
     */
    private Map mapLanguageInfos;
    /**
     * 默认的语言信息对象
     */
    private LanguageInfo defaultLanguageInfo;
    /**
     * 相应项目配置组中项目配置信息Map
     */
    private Map mapProjectConfigItems;
    /**
     * 当前项目中接口和相应的实现类信息Map
     */
    private Map mapInterfaceImpls;
    /**
     * JMS配置信息
     */
    private Map mapJMSConfigItems;
    /**
     * 更新后的代码在server路径下的目录名称
     */
    private String productDirectoryName;

    /**
     * 构造函数，设为private
     */
    private ConfigurationInfoImpl() {

    }

    /**
     * 单例模式，得到唯一实例
     *
     * @return 唯一实例
     */
    public static ConfigurationInfo getInstance() {
        return ConfigurationInfoImpl.instance;
    }

    /**
     * 初始化所有数据库连接组中的数据库连接信息对象
     * @param lstDbConnInfos 数据库连接信息对象集合
     *
     */
    public void initDatabaseConnectionsInfo(List lstDbConnInfos) {
        // The map is created once, sized from the first list, and cleared on later calls, so a
        // reload drops groups missing from the new list. A null list fails here with
        // NullPointerException.
        if (this.mapDbConnInfos == null) {
            this.mapDbConnInfos = new HashMap(lstDbConnInfos.size());
        } else {
            this.mapDbConnInfos.clear();
        }

        // Reset before the loop so that, if a reloaded list flags no default, the default is null
        // rather than the old entry.
        if (this.defaultDatabaseConnectionInfo != null) {
            this.defaultDatabaseConnectionInfo = null;
        }

        Iterator it = lstDbConnInfos.iterator();
        while (it.hasNext()) {
            DatabaseConnectionInfo d = (DatabaseConnectionInfo) it.next();
            // A repeated identifier overwrites the earlier entry. When several entries are flagged
            // default, the last one in list order wins; for example, A(default), B, C(default)
            // gives default C.
            this.mapDbConnInfos.put(d.getIdentifier(), d);
            if (d.isDefault()) {
                this.defaultDatabaseConnectionInfo = d;
            }
        }
    }

    /**
     * 获取日志管理的配置信息。
     *
     * @return 日志管理的配置信息
     */
    public LogInfo getLogInfo() {
        return this.logInfo;
    }

    /**
     * 获取产品信息（例如：产品名称）。
     *
     * @return 产品信息对象
     */
    public ProductInfo getProductInfo() {
        return this.productInfo;
    }

    /**
     * 获取上传文件的配置信息。
     *
     * @return 上传文件的配置信息
     */
    public UploadFileInfo getUploadFileInfo() {
        return this.uploadFileInfo;
    }

    public DatabaseConnectionInfo getDatabaseConnectionInfo(String identifier) {
        // Entries must be DatabaseConnectionInfoImpl instances or this cast throws
        // ClassCastException. An unknown identifier gives null, and initDatabaseConnectionsInfo
        // must have run first.
        DatabaseConnectionInfoImpl d = (DatabaseConnectionInfoImpl) this.mapDbConnInfos.get(identifier);
        return d;
    }

    public DatabaseConnectionInfo getDefaultDatabaseConnectionInfo() {
        return this.defaultDatabaseConnectionInfo;
    }

    public Iterator getDatabaseConnectionInfoIdentifiers() {
        // Iterates the live key set of a HashMap, so the order is unspecified, and a reload during
        // iteration can make the iterator throw ConcurrentModificationException.
        return this.mapDbConnInfos.keySet().iterator();
    }

    /**
     * 设置日志信息
     *
     * @param logInfo 日志信息对象
     */
    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    /**
     * 设置产品信息
     *
     * @param productInfo 产品信息对象
     */
    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * 设置文件上传信息
     *
     * @param uploadFileInfo 文件上传信息对象
     */
    public void setUploadFileInfo(UploadFileInfo uploadFileInfo) {
        this.uploadFileInfo = uploadFileInfo;
    }

    /**
     * 判断项目是否为开发运行模式
     *
     * @return 项目是否为开发运行模式
     */
    public boolean isDevelopRunMode() {
        return this.isDevelopRunMode;
    }

    /**
     * 设置项目是否为开发运行模式
     *
     * @param isDevelopRunMode 项目是否为开发运行模式
     */
    public void setDevelopRunMode(boolean isDevelopRunMode) {
        this.isDevelopRunMode = isDevelopRunMode;
    }

    /**
     * 获取更新后的代码在server路径下的目录名称
     *
     * @return 更新后的代码在server路径下的目录名称
     */
    public String getProductDirectoryName() {
        return productDirectoryName;
    }

    /**
     * 设置更新后的代码在server路径下的目录名称
     *
     * @param productDirectoryName 更新后的代码在server路径下的目录名称
     */
    public void setProductDirectoryName(String productDirectoryName) {
        this.productDirectoryName = productDirectoryName;
    }

    /**
     * 应用程序中是否显示配置的信息（即是否把相关配置的action,dao,vo等属性文件信息显示到jsp文件中）
     *
     * @return true 显示，false 不显示
     */
    public boolean isShowConfigInfo() {
        return isShowConfigInfo;
    }

    /**
     * 设置应用程序中是否显示配置的信息（即是否把相关配置的action,dao,vo等属性文件信息显示到jsp文件中）
     *
     * @param showConfigInfo 是否显示
     */
    public void setShowConfigInfo(boolean showConfigInfo) {
        this.isShowConfigInfo = showConfigInfo;
    }

    public LanguageInfo getLanguageInfo(String identifier) {
        // Follows the same rules as getDatabaseConnectionInfo: entries must be LanguageInfoImpl,
        // an unknown identifier gives null, and initLanguagesInfo must have run first.
        LanguageInfoImpl l = (LanguageInfoImpl) this.mapLanguageInfos.get(identifier);
        return l;
    }

    public LanguageInfo getDefaultLanguageInfo() {
        return this.defaultLanguageInfo;
    }

    /**
     * 初始化所有语言信息对象
     *
     * @param lstLanguageInfos 语言信息对象集合
     */
    public void initLanguagesInfo(List lstLanguageInfos) {
        // Mirrors initDatabaseConnectionsInfo: the map is reused and cleared and the default is
        // reset. Later duplicates overwrite earlier ones, and the last entry flagged default wins.
        if (this.mapLanguageInfos == null) {
            this.mapLanguageInfos = new HashMap(lstLanguageInfos.size());
        } else {
            this.mapLanguageInfos.clear();
        }

        if (this.defaultLanguageInfo != null) {
            this.defaultLanguageInfo = null;
        }

        Iterator it = lstLanguageInfos.iterator();
        while (it.hasNext()) {
            LanguageInfo l = (LanguageInfo) it.next();
            this.mapLanguageInfos.put(l.getIdentifier(), l);
            if (l.isDefault()) {
                this.defaultLanguageInfo = l;
            }
        }
    }

    /**
     * 设置在应用程序中是否强制使用默认的语言
     *
     * @param isForcedToUseDefaultLanguage 忽略（true:是、false:不是）浏览器所使用的语言
     */
    public void setForcedToUseDefaultLanguage(boolean isForcedToUseDefaultLanguage) {
        this.isForcedToUseDefaultLanguage = isForcedToUseDefaultLanguage;
    }

    /**
     * 判断是否要在应用程序中强制使用默认的语言
     *
     * @return 忽略（true:是、false:不是）浏览器所使用的语言
     */
    public boolean isForcedToUseDefaultLanguage() {
        return this.isForcedToUseDefaultLanguage;
    }

    public Iterator getLanguageInfoIdentifiers() {
        // Uses the same live, unordered key-set iteration as getDatabaseConnectionInfoIdentifiers.
        return this.mapLanguageInfos.keySet().iterator();
    }

    /**
     * 设置相应项目配置组中项目配置信息。
     *
     * @param mapProjectConfigItems 项目配置信息对象
     */
    public void setProjectConfigItems(Map mapProjectConfigItems) {
        // Stored by reference, so later changes the caller makes show through
        // getProjectConfigItems and getContextPath.
        this.mapProjectConfigItems = mapProjectConfigItems;
    }

    /**
     * 获取相应项目配置组中项目配置信息。
     *
     * @param itemName 配置项目的名称（即属性文件名称）
     * @return 所有项目在相应项目配置组中项目配置信息
     */
    public Map getProjectConfigItems(String itemName) {
        // The map has two levels, mapping each item name to a map of that item's settings. The
        // result is null when nothing was set or the item is missing.
        if (this.mapProjectConfigItems == null) {
            return null;
        }
        Map m = (Map) this.mapProjectConfigItems.get(itemName);
        return m;
    }

    /**
     * 设置当前项目中的接口和相应实现类信息
     *
     * @param mapInterfaceImpls 接口和相应实现类信息对象Map，
     *                          仅仅限于调用过程中所用到的接口和实现类的信息，如果没有在calling属性中配置就是没有接口和实现类
     */
    public void setInterfaceImpls(Map mapInterfaceImpls) {
        this.mapInterfaceImpls = mapInterfaceImpls;
    }

    /**
     * 获取接口实现类的相关信息。
     *
     * @param interfaceName 接口的名称
     * @return 接口实现类的信息
     */
    public InterfaceImpls getInterfaceImpls(String interfaceName) {
        // A null map, an empty map and an interface name with no entry all give null.
        if (this.mapInterfaceImpls == null || this.mapInterfaceImpls.isEmpty()) {
            return null;
        }
        InterfaceImpls ii = (InterfaceImpls) this.mapInterfaceImpls.get(interfaceName);
        return ii;
    }

    public void setMapTenantConfigItems(Map mapTenantConfigItems) {
        this.mapTenantConfigItems = mapTenantConfigItems;
    }

    /** 获取指定项目的多租户信息
     * @param attributeInfoName 多租户配置中属性的名称
     * @return 属性的值，不存在时返回空串
     */
    public String getTenantInfo(String attributeInfoName) {
        // Unlike the other getters, this never returns null: a missing map, missing key or null
        // value all give an empty string. Non-string values are converted with toString; for
        // example, an Integer 3 becomes "3".
        if (this.mapTenantConfigItems == null || this.mapTenantConfigItems.isEmpty()) {
            return "";
        }
        Object o = this.mapTenantConfigItems.get(attributeInfoName);
        return o == null ? "" : o.toString();
    }

    /**
     * 设置所有JMS配置信息
     * @param mapJMSConfigItems JMS配置信息
     */
    public void setMapJMSConfigItems(Map mapJMSConfigItems) {
        this.mapJMSConfigItems = mapJMSConfigItems;
    }

    /**
     * 获取JMS相关配置信息。
     *
     * @return 所有JMS配置信息
     */
    public Map getJMSConfigItems() {
        // Returns the stored map itself, which is null until setMapJMSConfigItems has run.
        return this.mapJMSConfigItems;
    }

    /**
     * 得到web服务对外的路径（即context配置中的path值）
     * @return web服务对外的路径
     */
    public String getContextPath() {
        if (this.mapProjectConfigItems == null) {
            return null;
        }
        // Reads the path setting from the context item of the project configuration; for example,
        // a context entry holding path=/shop yields /shop. A missing project map or context item
        // gives null, and the unchecked cast assumes the item's values are Strings.
        Map<String, String> m = (Map<String, String>) this.mapProjectConfigItems.get("context");
        if (m == null) {
            return null;
        }
        return m.get("path");
    }
}
