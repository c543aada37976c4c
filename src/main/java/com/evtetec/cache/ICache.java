package com.evtetec.cache;

/**
 * 缓存接口。
 */
public interface ICache {

    /**
     * 移除缓存项。
     *
     * @param key 缓存项的键
     * @return 被移除的值；不存在时返回null
     */
    Object remove(String key);
}
