/*
 * Contract for a named handler that receives call parameters from JavaScript.
 */
package com.android.ayplatform.utils.js;

public interface JSTemplate {
    String getJSName();
    void jsToNative(JSCallParam jsV8Value);
}
