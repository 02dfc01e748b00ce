/*
 * Feeds a list widget from the given operations, one centred TextView per operation showing its
 * title; getCount treats a null list as empty.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altano.coreflow.workflow.core.models.Operate;

import java.util.List;

/**
 * The operations of a record as a vertical list (the record's "more" menu): one row per
 * operation title.
 */
public class InfoOperateVerAdapter extends BaseAdapter {
    private final Context context;
    private final List<Operate> operations;

    public InfoOperateVerAdapter(Context context, List<Operate> operations) {
        this.context = context;
        this.operations = operations;
    }

    @Override
    public int getCount() {
        return operations == null ? 0 : operations.size();
    }

    @Override
    public Object getItem(int position) {
        return operations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView; otherwise a new one is made. The
        // padding is 14dp converted to pixels (42px at density 3.0) and is set again on every
        // bind.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(operations.get(position).title);
        return textView;
    }
}
