/*
 * Grid of images chosen for a new post. All of its behavior comes from GridViewAdapter, which it
 * only renames.
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * 写动态时已选图片的格子，末尾一格是添加图片（最多九张）。
 */
public class PicGridAdapter extends GridViewAdapter {

    public PicGridAdapter(Context context, ArrayList<String> pics, GridView gridView) {
        super(context, pics, gridView);
    }
}
