/*
 * Click callback for all three adapters, passing the row position and RecyclerView.
 */
package com.galveza.component_agricultural_trade.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface OnClickCallback {
    void onItemClick(int position, RecyclerView recyclerView);
}
