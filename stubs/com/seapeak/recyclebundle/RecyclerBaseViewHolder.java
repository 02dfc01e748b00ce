/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a list row holder (the callers name it RecyclerBaseViewHolder; it is a BaseHolder).
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

public class RecyclerBaseViewHolder extends BaseHolder {

    public RecyclerBaseViewHolder(View itemView) {
        super(itemView);
    }
}
