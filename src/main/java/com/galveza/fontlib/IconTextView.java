package com.galveza.fontlib;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws icon-font glyphs: it takes the icon typeface from the assets
 * ({@value #FONT_ASSET}) when the app ships one, and otherwise keeps the default face.
 */
public class IconTextView extends AppCompatTextView {

    public static final String FONT_ASSET = "iconfont.ttf";
    /**
     * Shared by every IconTextView; read once per process.
     */
    private static Typeface iconTypeface;
    private static boolean typefaceLoaded;

    public IconTextView(Context context) {
        super(context);
        applyIconTypeface();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconTypeface();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconTypeface();
    }

    private void applyIconTypeface() {
        Typeface typeface = getIconTypeface(getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * The icon typeface from the assets, read once; null when the app ships none.
     */
    public static synchronized Typeface getIconTypeface(Context context) {
        if (!typefaceLoaded) {
            // Set before reading, so a missing or failing font is not looked up again and later
            // views keep the default face.
            typefaceLoaded = true;
            try {
                // Only the assets root is listed, so a font in a subfolder is not found.
                String[] files = context.getAssets().list("");
                if (files != null) {
                    for (String file : files) {
                        if (FONT_ASSET.equals(file)) {
                            // Created only when the file is listed, so a missing asset is never
                            // opened.
                            iconTypeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
                        }
                    }
                }
            } catch (Exception e) {
                iconTypeface = null;
            }
        }
        return iconTypeface;
    }
}
