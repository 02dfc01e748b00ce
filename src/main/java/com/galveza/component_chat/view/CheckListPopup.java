/*
 * Shows a list of items in a popup and lets the user tick them. The base keeps the shared item
 * list and the adapter, while each subclass says how to read an item's name and tick state and how
 * to write that state. A tap goes to toggle, which flips the item's own flag through setChecked,
 * redraws the list from the items and then notifies the listener, so the rows mirror what the
 * items hold.
 */
package com.galveza.component_chat.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveza.component_chat.R;

import java.util.List;

/**
 * A drop-down list whose rows are ticked on and off in place (the items themselves keep the
 * state); group titles, when the list has them, are plain rows. Each change is reported at once.
 */
public abstract class CheckListPopup extends PopupWindow {

    /**
     * Called after each flip and carries no data; the new states are read back from the items
     * themselves.
     */
    public interface OnCheckChangeListener {
        void onCheckChanged();
    }

    /**
     * The list is held by reference, so ticks made here show in the caller's list; its String
     * elements are the title rows.
     */
    protected final List items;
    private OnCheckChangeListener onCheckChangeListener;
    private final BaseAdapter adapter;

    public CheckListPopup(View contentView, int width, int height, boolean focusable, List items) {
        // The popup's height is always WRAP_CONTENT, so it sizes to its rows.
        super(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        this.items = items;
        // Taps outside the popup close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ListView list = contentView.findViewById(R.id.pop_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return CheckListPopup.this.items.size();
            }

            @Override
            public Object getItem(int position) {
                return CheckListPopup.this.items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object item = getItem(position);
                // Title rows get a plain grey TextView with no check mark, and toggle skips them.
                if (isTitle(item)) {
                    TextView title = new TextView(parent.getContext());
                    title.setText(nameOf(item));
                    title.setTextColor(Color.GRAY);
                    title.setPadding(24, 12, 24, 12);
                    return title;
                }
                CheckedTextView row = new CheckedTextView(parent.getContext());
                row.setText(nameOf(item));
                row.setTextColor(Color.DKGRAY);
                row.setPadding(24, 16, 24, 16);
                // The unticked box is the default and a ticked row swaps in the ticked box, so the
                // drawable matches isChecked for this item.
                row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
                row.setChecked(isChecked(item));
                if (row.isChecked()) {
                    row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
                }
                return row;
            }
        };
        list.setAdapter(adapter);
        // The clicked position goes straight to toggle, where it indexes items, since getItemId is
        // the position itself.
        list.setOnItemClickListener((parent, view, position, id) -> toggle(position));
    }

    /** Ticks a row on or off, as a tap on it does. */
    public void toggle(int position) {
        Object item = items.get(position);
        if (isTitle(item)) {
            return;
        }
        // Writes the flipped state into the item, then notifyDataSetChanged redraws the rows so
        // the box updates; the listener runs last and sees the new state.
        setChecked(item, !isChecked(item));
        adapter.notifyDataSetChanged();
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChanged();
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.onCheckChangeListener = listener;
    }

    protected boolean isTitle(Object item) {
        // Any String element is a title, so a list without strings has only tickable rows.
        return item instanceof String;
    }

    protected abstract String nameOf(Object item);

    protected abstract boolean isChecked(Object item);

    protected abstract void setChecked(Object item, boolean checked);
}
