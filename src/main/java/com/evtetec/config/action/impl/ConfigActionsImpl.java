/*
 * Holds, as one eagerly created singleton, the action configuration map keyed by action name and
 * the global result map. A loader fills them through setConfigActions and setGlobalResults.
 * Readers get them back as read-only views or look up one action by name. setConfigActions
 * rebuilds the action map in ascending name order, so anything iterating the view sees the actions
 * sorted.
 */
package com.evtetec.config.action.impl;

import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.config.action.ConfigActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 配置资源实现类。
 * 保存所有action的配置信息以及全局result，采用单例模式
 */

public class ConfigActionsImpl implements ConfigActions {
    /** 单例模式，唯一实例 */
    private static ConfigActionsImpl instance = new ConfigActionsImpl();
    /**
     * Maps action name to ConfigActionInfo. Once setConfigActions has run, this is always a
     * LinkedHashMap built in this class, never the caller's map.
     */
    private Map mapConfigActions;
    private Map mapGlobalResults;

    private ConfigActionsImpl() {

    }

    /**
     * 得到单例类唯一实例
     * @return 唯一实例
     */
    public static ConfigActionsImpl getInstance() {
        return ConfigActionsImpl.instance;
    }

    /** 配置文件中的所有action的配置信息
     * @return Action配置信息
     */
    public Map getConfigActions() {
        if (this.mapConfigActions == null) {
            this.mapConfigActions = new LinkedHashMap<>(0);
        }
        // The view shows later changes to the backing map but rejects put and remove from callers.
        // The lazily created empty map keeps the result non-null.
        Map m = Collections.unmodifiableMap(this.mapConfigActions);
        return m;
    }

    /** 配置文件中的所有action的配置信息
     * @param configActions Action配置信息
     */
    public void setConfigActions(Map configActions) {
        this.mapConfigActions = configActions;
        // Null or empty input becomes an empty LinkedHashMap, so getConfigActionInfo then returns
        // null for any name instead of failing.
        if ((configActions == null) || configActions.isEmpty()) {
            this.mapConfigActions = new LinkedHashMap<>(0);
        }
        else {
            // 采用LinkedHashMap使之有序
            List lstActionNames = new ArrayList<>(configActions.size());
            Iterator it = configActions.keySet().iterator();
            while (it.hasNext()) {
                // Keys must be Strings; any other key type fails this cast with
                // ClassCastException.
                String name = (String) it.next();
                lstActionNames.add(name);
            }
            // 根据action的名字重新进行排序
            Collections.sort(lstActionNames, new Comparator () {
                public int compare(Object obj1, Object obj2) {
                    String strObj1 = (String) obj1;
                    String strObj2 = (String) obj2;
                    return strObj1.compareTo(strObj2);
                }
            });
            // 更新mapConfigActions
            Map m = new LinkedHashMap<>(lstActionNames.size());
            int size = lstActionNames.size();
            for (int i=0; i<size; i++) {
                String name = (String) lstActionNames.get(i);
                m.put(name, configActions.get(name));
            }
            this.mapConfigActions = m;
        }
    }

    /** 所有的全局result
     * @return Result配置信息
     */
    public Map getGlobalResults() {
        if ( this.mapGlobalResults == null) {
            this.mapGlobalResults = new LinkedHashMap<>(0);
        }
        Map m = Collections.unmodifiableMap(this.mapGlobalResults);
        return m;
    }

    /** 所有的全局result
     * @param globalResults 全局Result配置信息
     */
    public void setGlobalResults(Map globalResults) {
        // Stored as given, including null; getGlobalResults later replaces a null with an empty
        // map.
        this.mapGlobalResults = globalResults;
    }

    /** 根据名字得到ConfigActionInfo对象实例
     * @param name Action的名字
     * @return ConfigActionInfo对象实例
     */
    public ConfigActionInfo getConfigActionInfo(String name) {
        // Returns null for an unknown name. The map must already have been set by setConfigActions
        // or created by getConfigActions.
        ConfigActionInfo d = (ConfigActionInfo) this.mapConfigActions.get(name);
        return d;
    }
}
