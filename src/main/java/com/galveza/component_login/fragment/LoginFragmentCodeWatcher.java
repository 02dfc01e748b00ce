/*
 * Forwards the edited code text from afterTextChanged to LoginFragment.afterCodeChanged unchanged,
 * so the fragment reacts after each edit is applied.
 */
package com.galveza.component_login.fragment;

import android.text.Editable;

import com.galveza.component_login.utils.TextWatcherImpl;

public final class LoginFragmentCodeWatcher implements TextWatcherImpl {
    public final LoginFragment fragment;

    /**
     * The fragment is held for this watcher's whole lifetime.
     */
    public LoginFragmentCodeWatcher(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override // com.galveza.component_login.utils.TextWatcherImpl
    public final void afterTextChanged(Editable editable) {
        this.fragment.afterCodeChanged(editable);
    }
}
