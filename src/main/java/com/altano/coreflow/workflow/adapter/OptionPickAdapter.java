/*
 * Shows each option as a padded full-width TextView. In multiple mode each row gets a checkbox
 * prefix, and selected options are drawn blue. A tap in multiple mode toggles the option in the
 * shared selected list and redraws the list. Every tap, in either mode, is then passed to the
 * listener.
 */
package com.altano.coreflow.workflow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.coreflow.workflow.models.FlowCustomClass;

import java.util.List;

/**
 * The options of a field's option screen (CommonDataActivity, DataSourceActivity), one text row
 * each. A tap on a multiple field's option ticks or unticks it (in selected); every tap is then
 * handed to the screen.
 */
public class OptionPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnPickListener {
        void onPick(FlowCustomClass.Option option);
    }

    private final Context context;
    private final List<FlowCustomClass.Option> options;
    /**
     * This is the caller's own list and it is changed in place, so the caller sees every toggle.
     * contains and remove rely on Option's equals.
     */
    private final List<FlowCustomClass.Option> selected;
    private final boolean isMult;
    /**
     * Called on every tap and must not be null.
     */
    private final OnPickListener listener;

    public OptionPickAdapter(Context context, List<FlowCustomClass.Option> options, List<FlowCustomClass.Option> selected,
                             boolean isMult, OnPickListener listener) {
        this.context = context;
        this.options = options;
        this.selected = selected;
        this.isMult = isMult;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 12dp in pixels, for example 36 px at density 3.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FlowCustomClass.Option option = options.get(position);
        TextView row = (TextView) holder.itemView;
        boolean checked = selected.contains(option);
        // Single mode shows only the title. Multiple mode adds ☑ or ☐ in front of it.
        row.setText((isMult ? (checked ? "☑ " : "☐ ") : "") + option.title);
        row.setTextColor(checked ? Color.parseColor("#1e88e5") : Color.parseColor("#333333"));
        row.setOnClickListener(v -> {
            if (isMult) {
                // remove returns false when the option was not selected, and it is then added, so
                // each tap flips its state.
                if (!selected.remove(option)) {
                    selected.add(option);
                }
                // Redraws every row, so the boxes and colours reflect the new selection.
                notifyDataSetChanged();
            }
            listener.onPick(option);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
