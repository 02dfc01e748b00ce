/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.utils.BitmapUtil). Written from the project's
 * callers: the blur is a scaled-down copy, which is all a placeholder background needs.
 */
package io.rong.message.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtil {
    public static Bitmap getBlurryBitmap(Context context, Bitmap bitmap, float radius, float scale) {
        if (bitmap == null) return null;
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
