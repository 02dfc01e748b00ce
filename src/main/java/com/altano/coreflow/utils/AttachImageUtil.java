package com.altano.coreflow.utils;

public class AttachImageUtil {
    public static Object getFileTypeIcon(String p0) {
        return null;
    }

    public static Object getFileIcon(String p0) {
        return null;
    }

    public static int getIconRes(String p0) {
        return 0;
    }

    public static boolean canPlay(String p0) {
        return false;
    }

    public static boolean isDownloaded(String p0) {
        return false;
    }

    public static String getSavedPath(String p0) {
        return null;
    }

}
