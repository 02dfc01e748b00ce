package com.wk.dropdownmenulib.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of a drop-down menu's content: keeps the items and the selected row; a row may
 * have children shown in a second list.
 */
public abstract class BaseMenuAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<>();
    /** The same list as data, under the name the label adapters use. */
    protected List<T> dataList = data;
    /**
     * -1 means no row is selected.
     */
    protected int selectedPosition = -1;

    public BaseMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount is 0. dataList is pointed at the same list so
        // both names keep matching.
        this.data = data == null ? new ArrayList<T>() : data;
        this.dataList = this.data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * By default no row has children. Adapters with a second list override this.
     */
    public List getChildList(int position) {
        return null;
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
        // The id is the position, so it does not follow an item when the data changes.
        return position;
    }
}
