/*
 * Shows the given view only when the EditText gains focus while holding text, and hides it with
 * GONE on any other focus change.
 */
package com.galveza.component_login.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class DelectIconStateChangeUtil {
    public static void changeDeleteIconStateWithFocus(EditText editText, View view) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Visibility is updated on focus changes only, so typing into or clearing the focused
            // field does not show or hide the view here.
            if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        });
    }
}
