/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * a base adapter whose rows are RecyclerBaseViewHolder (see BaseRecyclerAdapter).
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class RecyclerBaseAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof RecyclerBaseViewHolder) {
            onBindViewHolder((RecyclerBaseViewHolder) holder, position);
        }
    }

    public void onBindViewHolder(RecyclerBaseViewHolder holder, int position) {
    }
}
