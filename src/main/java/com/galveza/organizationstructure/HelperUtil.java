/*
 * Looks up a color resource id by name in the app's own package and falls back to the platform's
 * dark gray.
 */
package com.galveza.organizationstructure;

import android.content.Context;

/**
 * 按名字找主题颜色（如 "c2"、"d1"）；应用里没有这个名字时用灰色。
 */
public final class HelperUtil {

    private HelperUtil() {
    }

    public static int getColorIdByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        // getIdentifier gives 0 when no color of that name exists, so an unknown name such as "zz"
        // yields darker_gray.
        return id != 0 ? id : android.R.color.darker_gray;
    }
}
