package com.altano.base.utils;

import android.content.Context;

public class ImageUtils {

    /** Saves base64 image data to a file and returns its path (see BitmapUtils.base64ToFile). */
    public static String saveImage(Context context, String base64) {
        // Returns "" when the data is null or not valid base64.
        return BitmapUtils.base64ToFile(context, base64);
    }
}
