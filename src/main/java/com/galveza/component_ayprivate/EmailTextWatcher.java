/*
 * Recolours BindEmailActivity's send-code button as the email field changes, using only
 * afterTextChanged.
 */
package com.galveza.component_ayprivate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class EmailTextWatcher implements TextWatcher {

    private final BindEmailActivity activity;

    public EmailTextWatcher(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Colour changes only while codeSendable is true; during a countdown, edits leave the
        // button as it is.
        if (activity.codeSendable) {
            // Empty text and text rejected by isEmailValid both get the disabled colour, and only
            // a valid address gets the enabled one; clickability is not touched here, only colour.
            if (TextUtils.isEmpty(editable.toString())) {
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledText));
            } else if (activity.isEmailValid(editable.toString())) {
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledText));
            } else {
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledText));
            }
        }
    }
}
