/*
 * Builds a dialog holding a ListView whose rows are JobItem entries. An anonymous BaseAdapter
 * styles each row from the item's header and other flags: bold dark text for headers, wider left
 * padding for other jobs. The caller passes the list in and shows alertDialog; the list is read on
 * each adapter call, so it must not change while the dialog is shown.
 */
package com.galveza.component_ayprivate.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The colleague card's job list: header rows ("main job", "other jobs") in bold, job rows under
 * them; other jobs are indented. Nothing in it is clickable.
 */
public class JobListDialog {

    /**
     * The dialog is created but not shown here; the holder of this object calls show on it.
     */
    public AlertDialog alertDialog;

    public JobListDialog(Context context, List<JobItem> items) {
        ListView listView = new ListView(context);
        // A null divider removes the line between rows, so headers and jobs run together as one
        // list.
        listView.setDivider(null);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                // Returning false for every position makes no row take taps or selection
                // highlight.
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only when it is a TextView. Every style is set again
                // below, so nothing carries over from the row's earlier item.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                JobItem item = items.get(position);
                int pad = dp(context, 16);
                // At density 2, pad is 32 px. Other-job rows get 64 px on the left, all rows get
                // 32 px on the right, and 16 px top and bottom.
                view.setPadding(item.other ? pad * 2 : pad, dp(context, 8), pad, dp(context, 8));
                view.setText(item.text);
                view.setTypeface(null, item.header ? Typeface.BOLD : Typeface.NORMAL);
                // Headers use a darker grey than job rows.
                view.setTextColor(item.header ? Color.parseColor("#333333") : Color.parseColor("#666666"));
                return view;
            }
        });
        alertDialog = new AlertDialog.Builder(context).setView(listView).create();
        // Touching outside the dialog cancels it, which is the only way to close it, since no
        // buttons are set.
        alertDialog.setCanceledOnTouchOutside(true);
    }

    static int dp(Context context, float dp) {
        // The cast truncates toward zero. For example, 8 dp at density 1.33 is 10.64 px, which
        // becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static class JobItem {
        public final boolean header;
        public final String text;
        /**
         * other only changes the left indent; it has no effect on header styling.
         */
        public final boolean other;

        /**
         * Leaves other false, so the row gets the normal indent.
         */
        public JobItem(boolean header, String text) {
            this(header, text, false);
        }

        public JobItem(boolean header, String text, boolean other) {
            this.header = header;
            this.text = text;
            this.other = other;
        }
    }
}
