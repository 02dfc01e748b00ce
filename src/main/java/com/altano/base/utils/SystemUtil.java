/*
 * Reads the app's own version code and version name from the package manager, falling back to 0 or
 * "" when the lookup throws.
 */
package com.altano.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class SystemUtil {

    /** The installed version code, or 0 when the package cannot be read. */
    public static int getAppVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package details; only the version fields are read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The manifest may leave versionName unset, and then this can still be null.
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
