// Stand-in for the Umeng social SDK: the app's package name as the SDK keeps it.
package com.umeng.socialize.utils;

public class ContextUtil {
    private static String packageName = "com.android.altano.safety";

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
