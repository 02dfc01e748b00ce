/*
 * Adapts a LoginFragment to the TabSelectImpl callback: each onTabSelect position goes unchanged
 * to that fragment's onLoginTabSelected, and the fragment is fixed at construction.
 */
package com.galveza.component_login.fragment;

import com.galveza.component_login.utils.TabSelectImpl;

public final class LoginFragmentTabSelectListener implements TabSelectImpl {
    public final LoginFragment fragment;

    public LoginFragmentTabSelectListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override // com.galveza.component_login.utils.TabSelectImpl
    public final void onTabSelect(int position) {
        this.fragment.onLoginTabSelected(position);
    }
}
