/*
 * Builds paths under the folder FileUtil reports: the root plus a separator, an image folder
 * created on every request, and the last segment of a path.
 */
package com.altano.base.utils;

import java.io.File;

public class FileUtils2 {

    /** The app's folder, ending in "/". */
    public static String getRootPath() {
        return FileUtil.getAppPath() + File.separator;
    }

    public static String getImageDir() {
        String dir = getRootPath() + "image";
        FileUtil.createDir(dir);
        return dir;
    }

    /** The last path segment. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf('/');
        // Only '/' splits, so "a/b.png" gives "b.png" and a path without '/' comes back whole.
        return i >= 0 ? path.substring(i + 1) : path;
    }
}
