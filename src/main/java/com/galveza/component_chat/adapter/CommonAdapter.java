/*
 * Base for BaseAdapter lists that inflate a single row layout. getView gets an IMViewHolder for
 * the recycled view, has the subclass's convert fill it with the item at that position, and
 * returns the holder's view.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galveza.component_chat.models.IMViewHolder;

import java.util.List;

/**
 * A list/grid adapter over one row layout: each row's holder (IMViewHolder) is filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = data;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null data list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMViewHolder holder = IMViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(IMViewHolder holder, T item);
}
