package com.altano.appresource.util;

import android.content.Context;
import android.graphics.Typeface;

import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

/**
 * Icon-font glyphs and the icon typeface, for plain TextViews.
 */
public class IconFontUtil {

    public static String getIconText(Context context, String name) {
        return IconFontManager.getInstance().getIcon(name);
    }

    /** The icon typeface from the assets, or the default face when the app ships none. */
    public static Typeface getTypeface(Context context) {
        Typeface typeface = IconTextView.getIconTypeface(context);
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
}
