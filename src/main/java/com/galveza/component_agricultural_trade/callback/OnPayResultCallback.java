/*
 * Declares a callback that receives a payment result as a boolean.
 */
package com.galveza.component_agricultural_trade.callback;

public interface OnPayResultCallback {
    void onResult(boolean payResult);
}
