package com.galveza.component_aliyunplayer.utils;

import android.content.Context;

/**
 * Density-independent pixels to pixels for the player's widgets.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 3
        // dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
