package com.galveza.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtil {

    /** A rectangle filled with the "#rrggbb" color and rounded by radius px; grey when the color cannot be read. */
    public static GradientDrawable createDrawable(String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Opaque grey is used when parseColor throws for any reason, including a null or empty
        // value.
        drawable.setColor(parse(color, 0xFF999999));
        // The radius is in pixels here, unlike the dp radius in DrawableUtils.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    static int parse(String color, int def) {
        try {
            return android.graphics.Color.parseColor(color);
        } catch (Exception e) {
            return def;
        }
    }
}
