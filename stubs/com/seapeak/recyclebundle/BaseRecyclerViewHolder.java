/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a list row holder (the callers name it BaseRecyclerViewHolder; it is a BaseHolder).
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

public class BaseRecyclerViewHolder extends BaseHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
