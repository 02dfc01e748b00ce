package com.galveza.component_chat.core;

import com.altano.appresource.BaseActivity;

/**
 * Base of the chat module's own screens: the app's BaseActivity (head view, body parent,
 * finishWithNoAnim, Back).
 */
public class IMBaseActivity extends BaseActivity {
}
