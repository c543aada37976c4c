package com.evtetec.config.info;

/**
 * 语言信息接口，提供所有的语言信息访问方法
 */
public interface LanguageInfo {
    /**
     * 判断是否为默认的语言
     *
     * @return 是否为默认的语言
     */
    boolean isDefault();

    /**
     * 获取语言名称
     *
     * @return 语言名称
     */
    String getLanguageName();

    /**
     * 获取语言类型
     * <li>Static：采用静态文件的方式；</li>
     * <li>Dynamic：采用动态数据库的方式；</li>
     *
     * @return 语言类型
     */
    String getLanguageType();

    /**
     * 获取标识符（语言组的名称）
     *
     * @return 语言组的名称
     */
    String getIdentifier();
}
