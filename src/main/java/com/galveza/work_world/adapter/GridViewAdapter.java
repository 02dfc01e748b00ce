/*
 * Supplies the cells of a picture-picking grid: one square thumbnail per local file path, plus a
 * trailing "add picture" cell while fewer than nine pictures are chosen. Cell size follows the
 * GridView's column width, which is read on every bind, so the grid passed in must already be laid
 * out for the width to be meaningful.
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    private ArrayList<String> picList;
    private Context context;
    private GridView mGridView;

    public GridViewAdapter(Context context, ArrayList<String> pics, GridView gridView) {
        this.picList = pics;
        this.context = context;
        this.mGridView = gridView;
    }

    @Override
    public int getCount() {
        // One to eight pictures get an extra add cell: 3 paths give 4 cells, with position 3 as
        // the add cell. An empty list gives 0 cells, and nine or more give exactly the list size,
        // so no add cell appears.
        if (picList.size() > 0 && picList.size() < 9) {
            return picList.size() + 1;
        } else {
            return picList.size();
        }
    }

    /**
     * Returns null for every position, so callers must read picList by index rather than rely on
     * this.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_talking_picture, null);
            holder.img = (FbImageView) convertView.findViewById(R.id.item_published_talking_picture_img);
            // Scale type and failure image are set only when the view is created, since recycled
            // holders keep them.
            holder.img.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            holder.img.getHierarchy().setFailureImage(R.drawable.album_no_picture, ScalingUtils.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast requires the image's parent in item_published_talking_picture to be a
        // LinearLayout; width and height both take the column width, so every cell is square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
        params.width = mGridView.getColumnWidth();
        params.height = mGridView.getColumnWidth();
        holder.img.setLayoutParams(params);

        try {
            // position equals the list size only for the extra cell added by getCount, so this
            // branch draws the add icon.
            if (picList.size() == position) {
                holder.img.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {
                // Paths are turned into file URIs, and 78 by 78 is passed to FbImageView as the
                // requested load size.
                holder.img.setImageURI("file://" + picList.get(position), 78, 78);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        FbImageView img;
    }
}
