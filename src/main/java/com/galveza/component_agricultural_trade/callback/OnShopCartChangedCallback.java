/*
 * Receives the cart size each time ShopCartAdapter.updateData refreshes its rows.
 */
package com.galveza.component_agricultural_trade.callback;

public interface OnShopCartChangedCallback {
    void onAmountChanged(int size);
}
