package com.altano.base.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The branding and feature config: one flat JSON object in assets/qy_config.json, read once.
 */
public class ConfigUtil {

    public static final String CONFIG_FILE = "qy_config.json";

    private static JSONObject sConfig;

    /**
     * The first parse that succeeds is kept for the process, and the file is never read again.
     */
    static synchronized JSONObject config() {
        if (sConfig == null) {
            Context context = ContextUtil.getContext();
            String text = context == null ? null : AssetUtil.readAssetFile(context, CONFIG_FILE);
            JSONObject parsed = null;
            try {
                // Invalid JSON counts as no config.
                parsed = text == null ? null : JSON.parseObject(text);
            } catch (Exception ignored) {
            }
            if (parsed == null) {
                // Not cached, so a later call with a context can still read the file.
                return new JSONObject();
            }
            sConfig = parsed;
        }
        return sConfig;
    }

    /** Puts the given values over the file's (the server's texts for the chosen language). */
    public static synchronized void override(JSONObject values) {
        // If no config is cached yet, these values go into a throwaway object and are lost.
        config().putAll(values);
    }

    /** The value for key as text, or "" when it is absent. */
    public static String getString(String key) {
        String value = config().getString(key);
        return value == null ? "" : value;
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        JSONObject config = config();
        // def applies only to absent keys; a key that is present is converted by fastjson even
        // when its value is null.
        return config.containsKey(key) ? config.getBooleanValue(key) : def;
    }
}
