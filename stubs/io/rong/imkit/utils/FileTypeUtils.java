/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.utils;

import java.text.DecimalFormat;

public class FileTypeUtils {
    /** A file-type icon for the name's extension (one plain drawable in the stand-in). */
    public static int fileTypeImageId(String fileName) {
        return io.rong.imkit.R.drawable.rc_file_icon_else;
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1024.0 / 1024.0) + "MB";
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }
}
