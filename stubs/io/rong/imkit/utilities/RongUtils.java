/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.utilities;

import android.content.Context;

import java.io.File;

public class RongUtils {
    /** The folder where saved images go. */
    public static String getImageSavePath(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return dir.getPath();
    }
}
