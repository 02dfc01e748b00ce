/*
 * Converts dp to pixels by forwarding to DensityUtil.dip2px.
 */
package com.altano.base.utils;

import android.content.Context;

public class DashBoardUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
