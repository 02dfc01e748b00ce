package com.android.ayplatform.activity.picedit.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The watermark (date and/or address strip, captured from the preview screen) scaled to a picture
 * and drawn onto it.
 */
public final class WatermarkUtil {

    private WatermarkUtil() {
    }

    /** The watermark scaled by ratio; null stays null, and a ratio of 1 gives the same bitmap. */
    public static Bitmap scaleBitmap(Bitmap watermark, float ratio) {
        if (watermark == null || ratio == 1f) {
            return watermark;
        }
        // Clamped to 1 because createScaledBitmap rejects a zero size. For example, 3 px wide at
        // ratio 0.1 rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(watermark.getWidth() * ratio));
        int height = Math.max(1, Math.round(watermark.getHeight() * ratio));
        return Bitmap.createScaledBitmap(watermark, width, height, true);
    }

    /**
     * A copy of the picture with the watermark drawn leftMargin from its left edge and bottomMargin
     * above its bottom edge; with no watermark, a plain copy.
     */
    public static Bitmap addWatermark(Bitmap picture, Bitmap watermark, int leftMargin, int bottomMargin) {
        if (picture == null) {
            return null;
        }
        // A Canvas needs a mutable bitmap; the copy also leaves the caller's picture untouched.
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(result);
            // Top = height − bottomMargin − watermark height. For example, 1000 − 20 − 80 puts the
            // watermark's top at y 900. A watermark taller than the space gets a negative top and
            // is clipped.
            canvas.drawBitmap(watermark, leftMargin, result.getHeight() - bottomMargin - watermark.getHeight(), null);
        }
        return result;
    }
}
