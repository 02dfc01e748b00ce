/*
 * Forwards the edited phone text from afterTextChanged to LoginFragment.afterPhoneChanged
 * unchanged, so the fragment reacts after each edit is applied.
 */
package com.galveza.component_login.fragment;

import android.text.Editable;

import com.galveza.component_login.utils.TextWatcherImpl;

public final class LoginFragmentPhoneWatcher implements TextWatcherImpl {
    public final LoginFragment fragment;

    /**
     * The fragment is held for this watcher's whole lifetime.
     */
    public LoginFragmentPhoneWatcher(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override // com.galveza.component_login.utils.TextWatcherImpl
    public final void afterTextChanged(Editable editable) {
        this.fragment.afterPhoneChanged(editable);
    }
}
