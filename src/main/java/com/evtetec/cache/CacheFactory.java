package com.evtetec.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存工厂：提供应用内的内存缓存。
 */
public class CacheFactory {

    /** 应用内唯一的内存缓存 */
    private static final ICache CACHE = new MemoryCache();

    private CacheFactory() {
    }

    /**
     * 获得缓存对象。
     *
     * @return 缓存对象
     */
    public static ICache getCache() {
        return CACHE;
    }

    /**
     * 以Map保存缓存项的内存缓存。
     */
    private static class MemoryCache implements ICache {

        private Map mapCache = Collections.synchronizedMap(new HashMap());

        public Object remove(String key) {
            return mapCache.remove(key);
        }
    }
}
