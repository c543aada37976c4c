/*
 * Keeps the tip and message configuration map in one eagerly created singleton, set by a loader
 * and read back by callers.
 */
package com.evtetec.config.action.impl;

import com.evtetec.config.action.ConfigTipInfos;

import java.util.HashMap;
import java.util.Map;

/**
 * 提示信息及国际化的工厂类
 */

public class ConfigTipInfosImpl implements ConfigTipInfos {
    private static final long serialVersionUID = 1L;
    /** 单例模式，唯一实例 */
    private static ConfigTipInfosImpl instance = new ConfigTipInfosImpl();
    /** 所有提示信息 */
    private Map mapConfigTipInfos;

    /**
     * 构造函数，设为private
     */
    private ConfigTipInfosImpl() {

    }

    /**
     * 得到单例类唯一实例
     * @return 唯一实例
     */
    public static ConfigTipInfosImpl getInstance() {
        return ConfigTipInfosImpl.instance;
    }

    /**
     * 得到所有的提示信息
     *
     * @return Map对象，包含了所有的信息
     */
    public Map getConfigTipInfos() {
        // Returns the stored map itself, not a read-only view, and returns null until
        // setConfigTipInfos has been called.
        return this.mapConfigTipInfos;
    }

    /**
     * 设置所有的提示信息
     *
     * @param mapInputConfigTipInfo ConfigTipInfo对象的集合
     */
    public void setConfigTipInfos(Map mapInputConfigTipInfo) {
        // A null argument is replaced by an empty HashMap, so once this has run, later reads never
        // see null.
        if (mapInputConfigTipInfo != null) {
            this.mapConfigTipInfos = mapInputConfigTipInfo;
        }
        else {
            this.mapConfigTipInfos = new HashMap(0);
        }
    }
}
