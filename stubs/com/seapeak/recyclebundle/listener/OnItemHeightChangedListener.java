/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * told when a row's height changes.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle.listener;

public interface OnItemHeightChangedListener {

    void onItemHeightChanged(Object item, int height);
}
