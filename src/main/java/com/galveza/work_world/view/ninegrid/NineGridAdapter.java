/*
 * Supplies the picture grid with its cells: a count, and the data, id and view for each position.
 * It keeps the context and the raw list for subclasses.
 */
package com.galveza.work_world.view.ninegrid;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 九宫格的数据：格数、每格的数据与视图。
 */
public abstract class NineGridAdapter {

    protected Context context;
    protected List list;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView);
}
