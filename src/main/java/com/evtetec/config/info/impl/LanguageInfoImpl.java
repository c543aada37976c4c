/*
 * Plain data holder for one language group, filled through setters and read through the
 * LanguageInfo getters.
 */
package com.evtetec.config.info.impl;

import com.evtetec.config.info.LanguageInfo;

/**
 * 语言信息实现类
 */
public class LanguageInfoImpl implements LanguageInfo {
    /**
     * 语言组名称
     */
    private String identifier;
    /**
     * 是否为默认语言
     */
    private boolean isDefault;
    /**
     * 语言名称，例如：cn、us
     */
    private String languageName;
    /**
     * 语言类型。 static：采用静态文件方式、dynamic：动态数据方式。
     */
    private String languageType;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        // ConfigurationInfoImpl.initLanguagesInfo reads this flag to pick the default language; if
        // several entries set it, the last one in the list wins.
        this.isDefault = isDefault;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        // ConfigurationInfoImpl uses this as the map key, so a later entry with the same
        // identifier replaces an earlier one.
        this.identifier = identifier;
    }
}
