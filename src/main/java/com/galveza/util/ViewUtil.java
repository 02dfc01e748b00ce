/*
 * Sets an EditText's cursor drawable, through the platform setter on API 29 and up and otherwise
 * by writing TextView's private cursor-resource field through reflection.
 */
package com.galveza.util;

import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtil {

    /** Gives the edit text the cursor drawable resource. */
    public static void setEditCursorDrawable(EditText editText, int drawableRes) {
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            editText.setTextCursorDrawable(drawableRes);
            return;
        }
        // If the field cannot be found or written, the exception is swallowed and the cursor keeps
        // its current drawable.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, drawableRes);
        } catch (Exception ignored) {
        }
    }
}
