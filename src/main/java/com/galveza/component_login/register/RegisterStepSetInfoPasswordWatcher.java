/*
 * Forwards every afterTextChanged event to the fragment given at construction, through
 * onPasswordTextChanged, which re-evaluates the next button and shows or hides the delete control.
 */
package com.galveza.component_login.register;

import android.text.Editable;

import com.galveza.component_login.utils.TextWatcherImpl;

public final class RegisterStepSetInfoPasswordWatcher implements TextWatcherImpl {
    public final RegisterStepSetInfoFragment fragment;

    public RegisterStepSetInfoPasswordWatcher(RegisterStepSetInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.onPasswordTextChanged(editable);
    }
}
