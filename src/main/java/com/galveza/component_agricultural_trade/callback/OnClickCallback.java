package com.galveza.component_agricultural_trade.callback;

import android.support.v7.widget.RecyclerView;

/**
 * Reports which row was clicked and the list it belongs to.
 */
public interface OnClickCallback {
    void onItemClick(int position, RecyclerView recyclerView);
}
