/*
 * Builds one centred TextView per Operate in code, with 12dp padding on every side, and shows its
 * title. A tap reports the row's current adapter position to the listener set with
 * setOnItemClickListener, and the listener maps it back to the operation.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.coreflow.workflow.core.models.Operate;

import java.util.List;

/**
 * The operations of a record or instance in a horizontal bar: one text button each, reporting
 * the tapped position.
 */
public class FlowOperateRecyclerAdapter extends RecyclerView.Adapter<FlowOperateRecyclerAdapter.Holder> {
    private final List<Operate> list;
    private final Context context;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public FlowOperateRecyclerAdapter(List<Operate> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Converts 12dp to pixels. With density 2.0 that is 24 px, and the cast drops any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.textView.setText(list.get(position).title);
        holder.textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at tap time, so it follows moves since binding. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
