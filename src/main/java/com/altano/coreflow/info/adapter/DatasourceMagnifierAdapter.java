/*
 * Shows rows of text cells as table rows whose columns line up across the whole list. Each
 * column's width is measured from its text, capped at 200 dp, and kept in widths. setData2
 * replaces the rows and recomputes widths, while appendData adds rows and can only widen existing
 * columns. getView applies the shared widths to each row through a copy of the shared builder, and
 * gives row 0 its own background and top line.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ayplatform.tablerowview.TabRowView;
import com.android.ayplatform.tablerowview.Util;
import com.altano.base.utils.CommonUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;

import java.util.ArrayList;
import java.util.List;

public class DatasourceMagnifierAdapter extends BaseAdapter {
    private TabRowView.Builder builder;
    private Context context;
    private List<List<CharSequence>> data;
    private List<Integer> widths;
    private int maxWidth;

    public DatasourceMagnifierAdapter(Context context) {
        this.context = context;
        data = new ArrayList<List<CharSequence>>();
        builder = new TabRowView.Builder();
        // Cap for any column width, in pixels; at a density of 2, 200 dp gives 400 px.
        maxWidth = CommonUtils.dp2px(context, 200);
    }

    public void setData2(List<List<CharSequence>> data) {
        this.data = data;
        if (data == null)
            this.data = new ArrayList<List<CharSequence>>();
        // widths is first assigned here, so setData2 must run before appendData.
        widths = calculateWidths(this.data);
    }

    public void appendData(List<List<CharSequence>> data) {
        this.data.addAll(data);
        List<Integer> newWidths = calculateWidths(data);
        // Only columns present in both lists are compared; for example, old widths [80,120] and
        // new widths [100,90,60] become [100,120], and the third new column is not added.
        for (int i = 0, size = Math.min(widths.size(), newWidths.size()); i < size; i++) {
            if (widths.get(i) < newWidths.get(i)) {
                widths.set(i, newWidths.get(i));
            }
        }
    }

    public void setListWidth(int width) {
        builder.setListViewWidth(width);
    }

    private List<Integer> calculateWidths(List<List<CharSequence>> data) {
        // Configures the shared builder before measuring, so the measurement uses the same text
        // size, line and padding as the rows.
        builder.setCellTextSize(14).setLineColor(Color.BLACK).setLineWidth(2).setPaddingLeft(10).setPaddingRight(10);
        // 这里只能根据内容取 宽度
        List<Integer> widths = Util.calculateRowCellTextWidth(context, builder, data);
        // Clamping example: with maxWidth at 400 px, a measured width of 520 becomes 400, while
        // 300 stays 300.
        for (int i = 0, size = widths.size(); i < size; i++) {
            if (widths.get(i) > maxWidth)
                widths.set(i, maxWidth);
        }
        return widths;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_datasource_magnifier, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // clone keeps per-row data and colors out of the shared builder that calculateWidths
        // configures.
        builder.clone().setTabRowView(holder.tabRow).setData(data.get(position))
                .setWidthList(widths)
                .setCellTextColor(Color.BLACK).setLineColor(Color.BLACK).builder();
        // Both branches set the background and the top line because a reused view may have been
        // row 0 before.
        if (position == 0) {
            holder.topLineView.setVisibility(View.VISIBLE);
            holder.tabRow.setBackgroundColor(context.getResources().getColor(R.color.mediumseagreen));
        } else {
            holder.tabRow.setBackground(null);
            holder.topLineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class Holder {
        @BindView(R2.id.item_row_tabRow)
        public TabRowView tabRow;
        @BindView(R2.id.item_row_topLine)
        public View topLineView;
        @BindView(R2.id.item_row_bottomLine)
        public View bottomLineView;

        public Holder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
