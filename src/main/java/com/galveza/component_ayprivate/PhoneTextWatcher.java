/*
 * Recolours the send-code button of BindPhoneActivity after every edit of the watched text. It
 * uses the enabled colour only for non-empty text that isPhoneValid accepts, and the disabled
 * colour otherwise. The colour is left untouched while activity.canSendCode is false.
 */
package com.galveza.component_ayprivate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {
    public final BindPhoneActivity activity;

    public PhoneTextWatcher(BindPhoneActivity activity) {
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
        if (activity.canSendCode) {
            // The empty check comes first, so isPhoneValid never receives an empty string.
            if (TextUtils.isEmpty(editable.toString())) {
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledTextColor));
            } else if (activity.isPhoneValid(editable.toString())) {
                // Only the colour changes here; clickability of the button is not touched.
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledTextColor));
            } else {
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledTextColor));
            }
        }
    }
}
