/*
 * Declares a callback that receives a new amount given as text.
 */
package com.galveza.component_agricultural_trade.callback;

public interface OnAmountChangeCallback {
    void onChange(String newAmount);
}
