/*
 * Switches the filter to the tapped notice type, refreshes the labels and reloads the notice list.
 */
package com.galveza.component_chat;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int index;

    FilterClickListener(FilterAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = index;
        adapter.activity.noticeType = adapter.activity.noticeTypes.get(index);
        // Rebinding every label re-enables the old selection and disables the new one.
        adapter.activity.filterRecycler.getAdapter().notifyDataSetChanged();
        adapter.activity.listView.startLoadFirst();
    }
}
