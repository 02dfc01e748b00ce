/*
 * Forwards every afterTextChanged event to the fragment passed in at construction, through its
 * onPhoneTextChanged method, so that the fragment handles each edit.
 */
package com.galveza.component_login.register;

import android.text.Editable;

import com.galveza.component_login.utils.TextWatcherImpl;

public final class RegisterStepPhoneTextWatcher implements TextWatcherImpl {
    public final RegisterStepPhoneFragment fragment;

    public RegisterStepPhoneTextWatcher(RegisterStepPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.onPhoneTextChanged(editable);
    }
}
