/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a list row holder that keeps its root view (a BaseHolder is an a).
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;

public class BaseHolder extends a {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
