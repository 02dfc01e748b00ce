package com.altano.coreflow.workflow.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of option labels filled from a MoreLabelAdapter (the pickers of radio, multiple,
 * data-source and appointment choices). A tap on a label tells the listener its row; the
 * adapter's notifyDataSetChanged redraws the labels, reusing the views it made before.
 * With a limit only the first LIMIT labels show.
 */
public class MoreLabelLayout extends LinearLayout {
    private static final int LIMIT = 3;
    private MoreLabelLayoutListener onItemSelectListener;
    private MoreLabelAdapter adapter;
    private boolean limit;
    /**
     * Views from the last render, offered back to the adapter as convertView at the same index.
     */
    private final List<View> recycled = new ArrayList<>();

    public MoreLabelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MoreLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
        render();
    }

    public void setAdapter(MoreLabelAdapter adapter) {
        if (this.adapter != null) {
            // Leaves the old adapter's list, so its notifyDataSetChanged no longer redraws this
            // layout.
            this.adapter.layouts.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.layouts.add(this);
        }
        // Views made by the old adapter are not offered to the new one.
        recycled.clear();
        render();
    }

    public MoreLabelLayout setOnItemSelectListener(MoreLabelLayoutListener listener) {
        this.onItemSelectListener = listener;
        return this;
    }

    void render() {
        if (adapter == null) {
            removeAllViews();
            return;
        }
        int count = adapter.getCount();
        // With the limit on, at most LIMIT labels are drawn, however many rows the adapter has.
        if (limit && count > LIMIT) {
            count = LIMIT;
        }
        // Copied before clearing, because recycled is refilled in the loop below.
        List<View> old = new ArrayList<>(recycled);
        removeAllViews();
        recycled.clear();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View child = adapter.getView(i, convert, this);
            final int row = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a later setOnItemSelectListener also
                    // covers labels already drawn.
                    if (onItemSelectListener != null) {
                        // The same index is passed as both row and position.
                        onItemSelectListener.onItemSelected(v, row, row);
                    }
                }
            });
            recycled.add(child);
            addView(child);
        }
    }

    /**
     * Gives the labels; notifyDataSetChanged redraws every layout it is set on.
     */
    public abstract static class MoreLabelAdapter {
        final List<MoreLabelLayout> layouts = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (MoreLabelLayout layout : layouts) {
                layout.render();
            }
        }
    }

    public interface MoreLabelLayoutListener {
        void onItemSelected(View view, int row, int position);
    }

}
