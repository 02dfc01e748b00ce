/*
 * Forwards every afterTextChanged event to the fragment given at construction, through
 * onNameTextChanged, so that the fragment decides whether the next button is enabled.
 */
package com.galveza.component_login.register;

import android.text.Editable;

import com.galveza.component_login.utils.TextWatcherImpl;

public final class RegisterStepSetInfoNameWatcher implements TextWatcherImpl {
    public final RegisterStepSetInfoFragment fragment;

    public RegisterStepSetInfoNameWatcher(RegisterStepSetInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.onNameTextChanged(editable);
    }
}
