/*
 * Forwards the edited account text from afterTextChanged to LoginFragment.afterAccountChanged
 * unchanged, so the fragment reacts after each edit is applied.
 */
package com.galveza.component_login.fragment;

import android.text.Editable;

import com.galveza.component_login.utils.TextWatcherImpl;

public final class LoginFragmentAccountWatcher implements TextWatcherImpl {
    public final LoginFragment fragment;

    /**
     * The fragment is held for this watcher's whole lifetime.
     */
    public LoginFragmentAccountWatcher(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override // com.galveza.component_login.utils.TextWatcherImpl
    public final void afterTextChanged(Editable editable) {
        this.fragment.afterAccountChanged(editable);
    }
}
