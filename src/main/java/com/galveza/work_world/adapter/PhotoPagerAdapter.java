/*
 * Pages through a fixed list of prebuilt views, adding a view when its page is created and
 * removing it when the page is destroyed. The count is cached, so after replacing the list through
 * setListViews the caller must notify the adapter; because getItemPosition reports POSITION_NONE,
 * that rebuilds every page.
 */
package com.galveza.work_world.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<View> listViews;
    private int size;

    public PhotoPagerAdapter(List<View> views) {
        this.listViews = views;
        // size is cached so getCount does not read the list again; a null list gives zero pages.
        size = listViews == null ? 0 : listViews.size();
    }

    public void setListViews(ArrayList<View> listViews) {
        this.listViews = listViews;
        size = listViews == null ? 0 : listViews.size();
    }

@Override
public int getCount() {
        return size;
}

@Override
public void destroyItem(View container, int position, Object object) {
    ((ViewPager) container).removeView(listViews.get(position % size));
}

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(listViews.get(position % size), 0);
        } catch (Exception e) {
        }
        return listViews.get(position % size);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Marks every page as gone on notifyDataSetChanged, forcing the pager to reinstantiate them
     * from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
