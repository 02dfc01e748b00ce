package com.galveza.component_chat.core;

import com.altano.appresource.BaseFragment;

/**
 * Base of the fragments that show IM data (the chat, portal and workbench tabs): the app's
 * BaseFragment.
 */
public class IMBaseFragment extends BaseFragment {
}
