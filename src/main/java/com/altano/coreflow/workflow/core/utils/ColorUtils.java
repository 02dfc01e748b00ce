package com.altano.coreflow.workflow.core.utils;

import android.graphics.Color;

/**
 * Colours of the colour rules ("#RRGGBB" or "#AARRGGBB" text) as Android colour ints; text that
 * is no colour gives the list's default grey.
 */
public class ColorUtils {
    static final int DEFAULT = 0xFF999999;

    public static int toColorInt(String color) {
        if (color == null) {
            return DEFAULT;
        }
        try {
            // parseColor also takes colour names; any other text throws and gives the default
            // grey.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return DEFAULT;
        }
    }

    public static int toColor(String color) {
        return toColorInt(color);
    }

    /** The colour as a light tag background: the same hue at one fifth opacity. */
    public static int toBackgroundColor(String color) {
        // 0x33 is 51 of 255, about a fifth. The colour's own alpha is dropped: 0xFF1E88E5 becomes
        // 0x331E88E5.
        return (toColorInt(color) & 0x00FFFFFF) | 0x33000000;
    }
}
