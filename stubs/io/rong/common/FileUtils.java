/*
 * Stand-in for the RongCloud IM SDK (io.rong.common.FileUtils). Written from the project's callers.
 */
package io.rong.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies the file into the folder under the new name; returns the copy, or null on failure. */
    public static File copyFile(File src, String path, String name) {
        if (src == null || !src.exists()) return null;
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) return null;
        File dest = new File(dir, name);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return dest;
        } catch (IOException e) {
            return null;
        }
    }
}
