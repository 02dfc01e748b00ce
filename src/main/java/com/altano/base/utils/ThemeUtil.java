/*
 * Tests and forces dark mode through the night bits of a configuration's uiMode. The app check
 * reads the given context, the system check reads Resources.getSystem(), and the update rewrites
 * the application context's resources in place.
 */
package com.altano.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeUtil {

    public static boolean isAppNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isSysNightMode(Context context) {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Puts the application's own configuration into the given AppCompatDelegate night mode (YES or NO). */
    public static void updateAppConfigurationUIMode(int mode) {
        Context app = ContextUtil.getContext();
        // Without an application context there is nothing to update.
        if (app == null) {
            return;
        }
        Resources res = app.getResources();
        // Edits a copy, so the live configuration changes only through updateConfiguration.
        Configuration config = new Configuration(res.getConfiguration());
        // Any other mode, follow-system included, is treated as day.
        int night = mode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        // Clears just the night bits and keeps the rest of uiMode, such as the device type.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
