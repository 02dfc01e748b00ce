package com.altano.appresource.util;

import com.altano.base.cache.Cache;

/**
 * The app's display mode, kept in the cache: the simple mode (fewer entries) and whether the logo
 * shows its text.
 */
public class AppModeUtil {

    public static final String KEY_SIMPLE_MODE = "app_mode_simple";
    public static final String KEY_LOGO_TEXT = "app_mode_logo_text";

    public static boolean isSimpleMode() {
        // Simple mode stays off until it is set. Only a cached Boolean.TRUE turns it on.
        return Boolean.TRUE.equals(Cache.get(KEY_SIMPLE_MODE, Boolean.FALSE));
    }

    public static boolean shouldShowLogoText() {
        // Logo text shows by default. A cached value of any kind other than Boolean.TRUE hides it.
        return Boolean.TRUE.equals(Cache.get(KEY_LOGO_TEXT, Boolean.TRUE));
    }
}
