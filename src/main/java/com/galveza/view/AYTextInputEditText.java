/*
 * Material text input field that differs from its parent only in the autofill type it reports.
 */
package com.galveza.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * 在 Android 8.0（API 26）上返回 AUTOFILL_TYPE_NONE，使该控件不参与自动填充。
 */
public class AYTextInputEditText extends TextInputEditText {
    public AYTextInputEditText(Context context) {
        super(context);
    }

    public AYTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AYTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getAutofillType() {
        // Exact equality, so only API level 26 opts out; API 27 and later get the parent's answer.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return AUTOFILL_TYPE_NONE;
        } else {
            return super.getAutofillType();
        }
    }
}
