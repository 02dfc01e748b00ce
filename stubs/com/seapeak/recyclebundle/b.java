/*
 * Stand-in for com.seapeak.recyclebundle (a RecyclerView helper library that no registry serves):
 * the obfuscated name (as written by its callers) of the library's base adapter: BaseRecyclerAdapter
 * extends it, and raw subclasses make a-rows through a(parent, type). It wires row clicks and long
 * clicks to the listeners set on it, with the row's position in its own list.
 * Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class b<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The row click callback (obfuscated onItemClick). */
    public interface a {

        void a(View itemView, int position, RecyclerView.ViewHolder holder);
    }

    protected ItemClickSupport.OnItemClickListener mOnItemClickListener;
    protected ItemClickSupport.OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(final b.a listener) {
        this.mOnItemClickListener = listener == null ? null : (v, position, holder) -> listener.a(v, position, holder);
    }

    /** Each row its own id, as stable ids (setHasStableIds) require: its position in the list. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Makes a row; adapters that override onCreateViewHolder need not. */
    public com.seapeak.recyclebundle.a a(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("override a(ViewGroup, int) or onCreateViewHolder");
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return (VH) a(parent, viewType);
    }

    /** Wires the row's clicks, then hands a-rows to their own bind step. */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindClicks(holder);
        if (holder instanceof com.seapeak.recyclebundle.a) {
            onBindViewHolder((com.seapeak.recyclebundle.a) holder, position);
        }
    }

    public void onBindViewHolder(com.seapeak.recyclebundle.a holder, int position) {
    }

    protected void bindClicks(final RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(v -> {
                int pos = positionInList(holder);
                if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos, holder);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            view.setOnLongClickListener(v -> {
                int pos = positionInList(holder);
                return pos != RecyclerView.NO_POSITION && mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(v, pos);
            });
        }
    }

    /** The row's position in this adapter's own list: a header of the wrapping d is not counted. */
    private static int positionInList(RecyclerView.ViewHolder holder) {
        int pos = holder.getAdapterPosition();
        RecyclerView list = holder.itemView.getParent() instanceof RecyclerView ? (RecyclerView) holder.itemView.getParent() : null;
        d wrapper = list == null ? null : d.of(list);
        return wrapper != null && wrapper.header != null && pos != RecyclerView.NO_POSITION ? pos - 1 : pos;
    }
}
