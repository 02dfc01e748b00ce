/*
 * Static pass-through to Cache for reading and storing values. getString returns the default only
 * when Cache.get returns null, and otherwise turns the stored value into text with String.valueOf.
 */
package com.altano.base.cache;

/**
 * The same store as {@link Cache}, under the name many screens use.
 */
public class CacheManager {

    public static <T> T get(String key) {
        return Cache.get(key);
    }

    public static <T> T get(String key, T defaultValue) {
        return Cache.get(key, defaultValue);
    }

    public static <T> boolean put(String key, T value) {
        return Cache.put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        Object value = Cache.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static <T> T getObject(String key) {
        return Cache.get(key);
    }
}
