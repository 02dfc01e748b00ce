/*
 * Converts between dp and pixels using the display density, rounding half up. At density 2.75, 10
 * dp gives (int)(27.5 + 0.5) = 28 px.
 */
package com.altano.base.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
