/*
 * Fills an adapter view with workbench menu entries, each showing a coloured circular icon
 * background, an icon-font glyph and a short name. getView reuses convertView and keeps the
 * looked-up views in a holder stored as the row's tag. Because rows are reused, each bind must set
 * every property that varies again. A null list gives a count of zero, so setList must supply the
 * entries before any rows appear.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.galveza.fontlib.DynamicIconTextView;

import java.util.List;

public class WorkBenchMenuAdapter extends BaseAdapter {

    private Context context;
    private List<WorkBenchMenuEntity> list;

    public WorkBenchMenuAdapter(Context context){
        this.context = context;
    }

    public void setList(List<WorkBenchMenuEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list!=null ? list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkBenchMenuViewHolder holder;
        // The first use of a row inflates it and stores the holder as its tag; recycled rows get
        // their holder back from the tag instead of searching again.
        if (convertView == null) {
            holder = new WorkBenchMenuViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench_menu, null);

            holder.iconBackground = convertView.findViewById(R.id.workbench_menu_item_bg);
            holder.image = convertView.findViewById(R.id.workbench_menu_item_image);
            holder.title = convertView.findViewById(R.id.workbench_menu_item_title);

            convertView.setTag(holder);
        }else {
            holder = (WorkBenchMenuViewHolder) convertView.getTag();
        }

        // Null, empty or literal "null" icon names fall back to the default circle background
        // drawable and the "qy-earth" glyph.
        if (list.get(position).getIcon_name() == null || list.get(position).getIcon_name().equals("") || list.get(position).getIcon_name().equals("null") ){
            holder.iconBackground.setBackground(context.getResources().getDrawable(R.drawable.workbench_menu_circle_bg));
            holder.image.setIcon("qy-earth");
        }else {
            if (!TextUtils.isEmpty(list.get(position).getIcon_color())){
                // The background must be a GradientDrawable for this cast; mutate() gives this row
                // its own drawable state, so recolouring it does not change other views built from
                // the same drawable resource.
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground().mutate();
                // The icon colour must be a string Color.parseColor accepts, such as "#4680ff", or
                // an IllegalArgumentException is thrown.
                drawable.setColor(Color.parseColor(list.get(position).getIcon_color()));
                holder.iconBackground.setBackground(drawable);
            }else {
                // Entries with no icon colour get the default blue #4680ff.
                GradientDrawable drawable = (GradientDrawable) holder.iconBackground.getBackground().mutate();
                drawable.setColor(Color.parseColor("#4680ff"));
                holder.iconBackground.setBackground(drawable);
            }

            holder.image.setIcon(list.get(position).getIcon_name());
        }
        holder.title.setText(list.get(position).getShort_name());

        return convertView;
    }

    /**
     * iconBackground is a TextView used only for its background drawable; image draws the named
     * glyph.
     */
    class WorkBenchMenuViewHolder{
        TextView iconBackground, title;
        DynamicIconTextView image;
    }

}
