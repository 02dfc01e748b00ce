/*
 * Shows a grid of rule symbols, each taken from the "title" entry of a map, with at most one cell
 * drawn as selected. getView compares each position with tempSelectPosition and applies the
 * selected or unselected background and text color. It reuses cell views through a GridViewHolder
 * kept in the view tag.
 */
package com.altano.coreflow.customfilter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterRuleAdapter extends BaseAdapter {

    private List<Map> itemGridList = new ArrayList<Map>();

    private Context mContext;

    /**
     * Starts at 0, so the first cell shows as selected until a new position is set. A value
     * outside 0 to count-1 leaves no cell selected.
     */
    private int tempSelectPosition = 0;

    public FilterRuleAdapter(Context context, List<Map> items) {
        this.mContext = context;
        this.itemGridList = items;
    }

    /**
     * Only stores the position; the highlight moves when the grid next calls getView, for example
     * after the caller invokes notifyDataSetChanged.
     */
    public void setTempSelectPosition(int position) {
        tempSelectPosition = position;
    }

    @Override
    public int getCount() {
        return itemGridList.size();
    }

    @Override
    public Map getItem(int i) {
        return itemGridList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_custom_filter_grid_layout, null);
            viewHolder = new GridViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) view.getTag();
        }

        // Both branches set the background and the color, because a recycled cell may still carry
        // the other state.
        if (tempSelectPosition == i) {
            viewHolder.filter_rule_symbol.setBackgroundResource(R.drawable.custom_filter_select_bg);
            viewHolder.filter_rule_symbol.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.filter_rule_symbol.setBackgroundResource(R.drawable.custom_filter_unselect_bg);
            viewHolder.filter_rule_symbol.setTextColor(mContext.getResources().getColor(R.color.info_list_time));
        }

        // Each map must hold a non-null "title" value, or toString throws.
        viewHolder.filter_rule_symbol.setText(itemGridList.get(i).get("title").toString());

        return view;
    }


    public class GridViewHolder {

        @BindView(R.id.item_filter_rule_symbol)
        TextView filter_rule_symbol;

        public GridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
