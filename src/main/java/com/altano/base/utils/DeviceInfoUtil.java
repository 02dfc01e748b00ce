/*
 * Gives the Android release string, and the app's version name as reported by SystemUtil.
 */
package com.altano.base.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfoUtil {

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        return SystemUtil.getAppVersionName(context);
    }
}
