/*
 * AppCompatEditText under the app's own class name, adding nothing. Each constructor passes its
 * arguments unchanged to the matching superclass constructor.
 */
package com.galveza.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text input.
 */
public class AYEditText extends AppCompatEditText {

    public AYEditText(Context context) {
        super(context);
    }

    public AYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AYEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
