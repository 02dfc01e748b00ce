/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a list row holder (the callers name it BaseViewHolder; it is a BaseHolder).
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

public class BaseViewHolder extends BaseHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
