package com.galveza.component_chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galveza.component_chat.R;

import java.util.List;

/**
 * Rows of a title and a line under it, for the chat screens that list conversations, messages,
 * favourites or people; a row's tap goes to the list's item click listener.
 */
public class ChatRowAdapter extends RecyclerView.Adapter<ChatRowAdapter.Holder> {

    /** One row: the title, the line under it (may be empty) and what it stands for. */
    public static class Row {
        public final String title;
        public final String subtitle;
        public final Object item;

        /**
         * subtitle may be null or empty; item is what the click listener gets back.
         */
        public Row(String title, String subtitle, Object item) {
            this.title = title;
            this.subtitle = subtitle;
            this.item = item;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.chat_row_title);
            subtitle = itemView.findViewById(R.id.chat_row_subtitle);
        }
    }

    public interface OnRowClickListener {
        void onRowClick(Row row, int position);
    }

    private final List<Row> rows;
    private OnRowClickListener listener;

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is kept, not copied. Callers change it and then call notifyDataSetChanged.
     */
    public ChatRowAdapter(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        holder.subtitle.setText(row.subtitle);
        // A null or empty subtitle hides its line, so the title stands alone.
        holder.subtitle.setVisibility(row.subtitle == null || row.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is read at tap time, so one set after binding still applies. The position
        // is the one at bind time.
        holder.itemView.setOnClickListener(v -> {
            // With no listener, taps do nothing.
            if (listener != null) listener.onRowClick(row, position);
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
