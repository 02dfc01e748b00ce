/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a base adapter whose rows are BaseHolder (see BaseRecyclerAdapter).
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

@SuppressWarnings("rawtypes")
public abstract class RecyclerAdapter extends BaseRecyclerAdapter {
}
