package com.galveza.fontlib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An IconTextView set by icon name: the name is turned into its glyph through IconFontManager, with
 * a size in sp and an optional colour. The ...WithColor forms tint the glyph.
 */
public class DynamicIconTextView extends IconTextView {

    public DynamicIconTextView(Context context) {
        super(context);
    }

    public DynamicIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void apply(String name, float sizeSp) {
        // An unknown or null name sets "", so the view shows nothing rather than the name.
        setText(IconFontManager.getInstance().getIcon(name));
        // A size of 0 or less keeps the current size; the forms without a size pass 0.
        if (sizeSp > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    private void applyColor(String color) {
        // An empty or null colour keeps the current one. parseColor takes "#RRGGBB", "#AARRGGBB"
        // or a few names such as "red".
        if (!TextUtils.isEmpty(color)) {
            try {
                setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour keeps the current one
            }
        }
    }

    public void setIcon(String name) {
        apply(name, 0);
    }

    public void setIcon(String name, float sizeSp) {
        apply(name, sizeSp);
    }

    public void setIcon(String name, String color) {
        apply(name, 0);
        applyColor(color);
    }

    public void setIcon(String name, float sizeSp, String color) {
        apply(name, sizeSp);
        applyColor(color);
    }

    /** Shows the icon named by its font name. */
    public void showIcon(String name, float sizeSp, String color) {
        setIcon(name, sizeSp, color);
    }

    /** Shows plain text (not an icon name) in the given size and colour. */
    public void showText(String text, float sizeSp, String color) {
        // The text is set as given with no lookup, still drawn in the icon typeface.
        setText(text);
        if (sizeSp > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        applyColor(color);
    }

    public void setIconText(String name, float sizeSp) {
        apply(name, sizeSp);
    }

    public void setIconText(String name, float sizeSp, String color) {
        apply(name, sizeSp);
        applyColor(color);
    }

    public void setIconText(String name, float sizeSp, int color) {
        apply(name, sizeSp);
        // The int is a ready ARGB colour, e.g. 0xFF333333, used without parsing.
        setTextColor(color);
    }

    public void setIconWithColor(String name, float sizeSp, int color) {
        apply(name, sizeSp);
        setTextColor(color);
    }

    public void setIconWithColor(String name, float sizeSp, String color) {
        apply(name, sizeSp);
        applyColor(color);
    }

    public void setIconTextWithColor(String name, float sizeSp, int color) {
        // The ...TextWithColor forms only forward to setIconWithColor.
        setIconWithColor(name, sizeSp, color);
    }

    public void setIconTextWithColor(String name, float sizeSp, String color) {
        setIconWithColor(name, sizeSp, color);
    }
}
