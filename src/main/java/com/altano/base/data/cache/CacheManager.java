package com.altano.base.data.cache;

/**
 * The same store as {@link com.altano.base.cache.Cache}, under an older package name.
 */
public class CacheManager {

    /**
     * Read only; writes go through Cache.
     */
    public static <T> T get(String key) {
        return com.altano.base.cache.Cache.get(key);
    }
}
