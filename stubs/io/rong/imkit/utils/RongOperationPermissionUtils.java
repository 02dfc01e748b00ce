/*
 * Stand-in for the RongCloud IMKit SDK (io.rong.imkit.utils.RongOperationPermissionUtils). Written
 * from the project's callers.
 */
package io.rong.imkit.utils;

import android.content.Context;

public class RongOperationPermissionUtils {
    /** Media can't be played during a call; the stand-in has no calls. */
    public static boolean isMediaOperationPermit(Context context) {
        return true;
    }
}
