package com.altano.base.utils;

/**
 * Branding texts, images and feature switches, read from the config file (see ConfigUtil).
 * Images are "asset:///name", "res://drawableName" or an http URL.
 */
public class QYConfigUtils {

    public static String getMessage(String key) {
        return ConfigUtil.getString(key);
    }

    public static String getImage(String key) {
        return ConfigUtil.getString(key);
    }

    /** A component's switch as text ("true"/"false"), read by the callers with parseBoolean. */
    public static String getComponent(String key) {
        // "share" reads "component_share"; an absent key gives "", which parseBoolean turns into
        // false.
        return ConfigUtil.getString("component_" + key);
    }

    public static boolean hasChat() {
        // The default applies only when the key is absent from the config.
        return ConfigUtil.getBoolean("has_chat", true);
    }

    public static boolean needLatestPost() {
        return ConfigUtil.getBoolean("need_latest_post", true);
    }

    public static boolean needBanner() {
        // Off unless the config turns it on, unlike the other switches.
        return ConfigUtil.getBoolean("need_banner", false);
    }

    public static boolean needCommonSettings() {
        return ConfigUtil.getBoolean("need_common_settings", true);
    }
}
