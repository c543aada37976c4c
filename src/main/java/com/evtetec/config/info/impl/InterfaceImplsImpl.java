/*
 * Plain data holder for one interface entry: its name, the implementing class name and a singleton
 * flag. It is filled through setters and read through the InterfaceImpls getters.
 */
package com.evtetec.config.info.impl;

import com.evtetec.config.info.InterfaceImpls;

/**
 * 接口实现类的相关信息类。
 */

public class InterfaceImplsImpl implements InterfaceImpls {
    private static final long serialVersionUID = 1L;
    // 实现类名称
    private String className;
    // 接口名称
    private String name;
    // 判断相应的实现类在应用程序中，是否为单例模式
    private boolean isSingleton;

    /** 得到类实现类的名称
     * @return 类实现类的名称
     */
    public String getClassName() {
        return className;
    }

    /**
     * 得到接口的名称
     * @return 接口的名称
     */
    public String getName() {
        return name;
    }

    /**
     * 判断相应的实现类是否为单例模式
     * @return 是单例模式为true，非单例模式为false
     */
    public boolean isSingleton() {
        return isSingleton;
    }
    /**
     * Static accessor for the serialization version constant; it has no effect on serialization
     * itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setClassName(String className) {
        // No validation is done; the class name is kept exactly as given, including null.
        this.className = className;
    }

    public void setSingleton(boolean isSingleton) {
        this.isSingleton = isSingleton;
    }

    public void setName(String name) {
        this.name = name;
    }
}
