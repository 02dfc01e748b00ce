package com.galveza.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.altano.base.utils.DensityUtil;

public class DrawableUtils {

    /** A rectangle filled with color and rounded by radius dp. */
    public static GradientDrawable createRoundedDrawable(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // dp is converted to px by screen density, so 4dp at density 3 gives 12px.
        drawable.setCornerRadius(DensityUtil.dip2px(context, radiusDp));
        return drawable;
    }
}
