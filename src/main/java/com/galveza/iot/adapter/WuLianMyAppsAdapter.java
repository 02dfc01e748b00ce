/*
 * Grid adapter for one page of app shortcuts. The full list is split into pages of
 * SINGLE_MENU_COUNT, and this adapter shows only the slice for the page given at construction.
 * getCount works out the size of that slice, and getView shifts each position by the page offset
 * before reading the list. Rows reuse a tagged view holder, and known app names get their own
 * background drawable, drawn at 80% opacity under the name.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.iot.R;

import java.util.List;

public class WuLianMyAppsAdapter extends BaseAdapter {
    private int[] colors = {R.drawable.workbench_myapps_circle_bg_25b6ed,
            R.drawable.workbench_myapps_circle_bg_f0b650, R.drawable.workbench_myapps_circle_bg_ff534e,
            R.drawable.workbench_myapps_circle_bg_bed73d, R.drawable.workbench_myapps_circle_bg_04bfbf,
            R.drawable.workbench_myapps_circle_bg_ff530d,R.drawable.workbench_myapps_circle_bg_61bc46,
            R.drawable.workbench_myapps_circle_bg_6dbcdb};

    private Context context;
    private List<AppCenterAppItemEntity> list;
    private int page;
    /**
     * Apps per page; getCount and getView both rely on it to split and offset the list.
     */
    public static int SINGLE_MENU_COUNT = 8;

    private int random;

    public WuLianMyAppsAdapter(Context context, List<AppCenterAppItemEntity> list, int page) {
        this.context = context;
        this.list = list;
        this.page = page;
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        // Full pages give 8 and the last page gives the remainder. Example with 19 apps: 19/8 is
        // 2, so pages 0 and 1 show 8 and page 2 shows 19%8 = 3.
        return list.size() / SINGLE_MENU_COUNT > page ? SINGLE_MENU_COUNT : list.size() % SINGLE_MENU_COUNT;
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
        MyAppsViewHolder holder = null;
        // Turns the in-page position into a list index; page 2, position 0 reads index 16.
        position = position + (page * SINGLE_MENU_COUNT);
        AppCenterAppItemEntity entity = list.get(position);
        // A new row inflates item_wulian_myapps and stores its views in a holder tag; recycled
        // rows read that holder back and skip the lookups.
        if (convertView == null) {
            holder = new MyAppsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wulian_myapps, null);
            holder.background = (ImageView) convertView.findViewById(R.id.workbench_wulian_myapps_item_background);
            holder.title = (TextView) convertView.findViewById(R.id.workbench_wulian_myapps_item_title);
            convertView.setTag(holder);
        } else {
            holder = (MyAppsViewHolder) convertView.getTag();
        }
        // Each listed name picks its own menu drawable. The name in the outer test, and any name
        // not listed, leave the background unchanged.
        if(!entity.getName().equals("基础信息")){
            if (entity.getName().equals("监测预警")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_jiance);
            } else if (entity.getName().equals("应急管理")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_yingji);
            } else if (entity.getName().equals("设备管理")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_shebei);
            } else if (entity.getName().equals("在线帮助")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_zaixian);
            } else if (entity.getName().equals("培训教育")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_jiaoyu);
            } else if (entity.getName().equals("职业健康")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_zhiye);
            }else if (entity.getName().equals("事故管理")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_shigu);
            }else if (entity.getName().equals("隐患排查")) {
                holder.background.setBackgroundResource(R.drawable.wulian_menu_yinhuan);
            }
        }

        holder.background.setAlpha(0.8f);
        holder.title.setText(entity.getName());
        return convertView;
    }

    class MyAppsViewHolder {
        ImageView background;
        TextView title;
    }
}
