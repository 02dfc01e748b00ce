package com.altano.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /** Writes the bitmap as a JPEG (PNG when the path ends in .png). */
    public static boolean saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // A bare file name has no parent folder, so no folder is made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Any other extension, or none, gives JPEG; the check ignores case, so ".PNG" counts too.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100; PNG ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decodes base64 image data (with or without a "data:image/...;base64," head) into a PNG file
     * in the app's cache folder and returns its path, or "" when the data is not base64.
     */
    public static String base64ToFile(Context context, String base64) {
        if (base64 == null) {
            return "";
        }
        String data = base64;
        // Skips "base64," (7 characters): "data:image/png;base64,AAAA" leaves "AAAA".
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + 7);
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and the catch turns that
            // into "".
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // The external cache is null when shared storage is unavailable, so the internal cache
            // is used then.
            File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
            // The decoded bytes are written as they are; the .png name does not convert them.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file.getPath();
        } catch (Exception e) {
            return "";
        }
    }
}
