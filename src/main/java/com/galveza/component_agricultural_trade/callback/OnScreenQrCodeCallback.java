/*
 * Declares a callback given a code and request code, returning a boolean.
 */
package com.galveza.component_agricultural_trade.callback;

public interface OnScreenQrCodeCallback {
    boolean onShow(String code, int requestCode);
}
