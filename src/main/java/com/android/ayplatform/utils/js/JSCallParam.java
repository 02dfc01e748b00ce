package com.android.ayplatform.utils.js;

/**
 * The value a page's script hands to a JSTemplate's jsToNative; JSTemplate reads nothing of it.
 */
public class JSCallParam {
}
