/*
 * Binds each String[] of rows to one inflated row, with element 0 as the title and element 1 as
 * the note.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.coreflow.R;

import java.util.List;

/** Rows of two texts (a title and a note): the items and next steps of a batch submit. */
public class BatchRowAdapter extends RecyclerView.Adapter<BatchRowAdapter.Holder> {
    /**
     * Each entry needs at least two elements, or binding it throws ArrayIndexOutOfBoundsException.
     * The list is kept by reference, so later changes need a notify call to show.
     */
    private final List<String[]> rows;

    public BatchRowAdapter(List<String[]> rows) {
        this.rows = rows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters of the row layout's root view.
        return new Holder(View.inflate(parent.getContext(), R.layout.item_coreflow_lists_batch_row, null));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(rows.get(position)[0]);
        holder.note.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView note;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.batch_row_title);
            note = itemView.findViewById(R.id.batch_row_note);
        }
    }
}
