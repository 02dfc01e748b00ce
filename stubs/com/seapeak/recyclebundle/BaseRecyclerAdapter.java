/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the base adapter over BaseHolder rows (obfuscated b): row clicks and long clicks go to the
 * listeners set on it; rows typed BaseViewHolder or BaseRecyclerHolder reach their own bind step.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

public abstract class BaseRecyclerAdapter<VH extends BaseHolder> extends b<VH> {

    public interface OnItemClickListener extends ItemClickSupport.OnItemClickListener {
    }

    public interface OnItemLongClickListener extends ItemClickSupport.OnItemLongClickListener {
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /** Wires the row's clicks; adapters call it first from their own bind. */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof BaseViewHolder) {
            onBindViewHolder((BaseViewHolder) holder, position);
        } else if (holder instanceof BaseRecyclerHolder) {
            onBindViewHolder((BaseRecyclerHolder) holder, position);
        }
    }

    /** Wires the row's clicks too: adapters may call this overload rather than the one above. */
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindClicks(holder);
    }

    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        bindClicks(holder);
    }
}
