package com.android.ayplatform.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving and freeing the bitmaps the photo preview makes.
 */
public final class BitmapUtil2 {

    /**
     * Static helpers only.
     */
    private BitmapUtil2() {
    }

    /** Writes the bitmap as a JPEG (quality 90) to path, making its folder; false when it fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // A folder that can't be made ends here, before the stream is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The stream is closed on every path, including when compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it can't write, and that false is returned as it is.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Frees the bitmap unless it is null or already freed. */
    public static void recycle(Bitmap bitmap) {
        // Null or already freed bitmaps are skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
