package com.altano.coreflow.cache;

import com.altano.coreflow.entity.FormCacheBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Forms handed from one screen to another (a sub-table row opened in its own screen) by a
 * key, instead of through the intent.
 */
public class FormCache {
    private static final FormCache INSTANCE = new FormCache();
    private final Map<String, FormCacheBean> forms = new HashMap<>();

    public static FormCache get() {
        return INSTANCE;
    }

    public synchronized FormCacheBean get(String key) {
        return forms.get(key);
    }

    /**
     * A second put under the same key replaces the first form.
     */
    public synchronized void put(String key, FormCacheBean form) {
        forms.put(key, form);
    }

    /**
     * Returns the form as it removes it, so the receiving screen can take it and free the entry in
     * one step.
     */
    public synchronized FormCacheBean remove(String key) {
        return forms.remove(key);
    }
}
