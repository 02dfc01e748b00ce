/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.utilities;

import android.content.Context;

public class LangUtils {
    /** IMKit's language setting; the stand-in keeps the system's. */
    public static Context getConfigurationContext(Context newBase) {
        return newBase;
    }
}
