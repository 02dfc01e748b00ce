/*
 * Feeds a grid or list of new-record shortcuts, each drawn as a coloured circle with an icon and a
 * name. setData swaps the list but does not notify, so the caller must call notifyDataSetChanged
 * afterwards. getView rebuilds each row's background, so a recycled row never keeps another
 * entry's colour.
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
import com.android.altano.activity.workbench.models.WorkBenchMenuAddEntity;
import com.galveza.fontlib.DynamicIconTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "new record" shortcuts of the shortcut menu: one icon and name per entry, in the same item
 * layout as the app shortcuts.
 */
public class WorkBenchMenuAddAdapter extends BaseAdapter {
    private final Context context;
    private List<WorkBenchMenuAddEntity> list = new ArrayList<>();

    public WorkBenchMenuAddAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WorkBenchMenuAddEntity> list) {
        // A null list becomes an empty one, so getCount and getView never read null.
        this.list = list != null ? list : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench_menu, parent, false);
        }
        TextView background = convertView.findViewById(R.id.workbench_menu_item_bg);
        DynamicIconTextView image = convertView.findViewById(R.id.workbench_menu_item_image);
        TextView title = convertView.findViewById(R.id.workbench_menu_item_title);
        WorkBenchMenuAddEntity entity = list.get(position);
        // mutate gives this view its own drawable state, so setting the colour does not tint every
        // view that shares the resource. Assigning a fresh drawable on each call also resets a
        // recycled row to the default colour before any entry colour is applied.
        background.setBackground(context.getResources().getDrawable(R.drawable.workbench_menu_circle_bg).mutate());
        if (!TextUtils.isEmpty(entity.getIcon_color()) && background.getBackground() instanceof GradientDrawable) {
            try {
                ((GradientDrawable) background.getBackground()).setColor(Color.parseColor(entity.getIcon_color()));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour keeps the default background
            }
        }
        // A null or empty icon name falls back to the "qy-earth" icon.
        image.setIcon(TextUtils.isEmpty(entity.getIcon_name()) ? "qy-earth" : entity.getIcon_name());
        title.setText(entity.getName());
        return convertView;
    }
}
