/*
 * Builds GradientDrawable backgrounds. Each public method turns its color (a parsed text color, or
 * an int used as given) and its radius in dp into pixels, then hands both to fill, which makes the
 * single filled rounded rectangle.
 */
package com.galveza.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.altano.base.utils.DensityUtil;

/**
 * Backgrounds for list fields: filled by a "#rrggbb" text (white when it cannot be read) or by an
 * int color, square or rounded by a radius in dp.
 */
public class DrawableUtils {

    /**
     * The radius for the text-color field background, converted to pixels through DensityUtil on
     * each call.
     */
    private static final float FIELD_RADIUS_DP = 2f;

    private static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // Any text Color.parseColor rejects, such as "#12" or a null, falls back to white
            // instead of throwing.
            return Color.WHITE;
        }
    }

    private static GradientDrawable fill(int color, float radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    public static GradientDrawable createDrawable(Context context, String color) {
        return fill(parse(color), DensityUtil.dip2px(context, FIELD_RADIUS_DP));
    }

    public static GradientDrawable createDrawable(Context context, int color, float radiusDp) {
        return fill(color, DensityUtil.dip2px(context, radiusDp));
    }

    public static GradientDrawable createBackground(Context context, String color) {
        // Square corners (radius 0); the context is not used here.
        return fill(parse(color), 0);
    }

    /**
     * Gives the same result as createDrawable(context, int, float) and createRoundDrawable.
     */
    public static GradientDrawable createRoundBackground(Context context, int color, float radiusDp) {
        return fill(color, DensityUtil.dip2px(context, radiusDp));
    }

    public static GradientDrawable createRoundDrawable(Context context, int color, float radiusDp) {
        return fill(color, DensityUtil.dip2px(context, radiusDp));
    }
}
