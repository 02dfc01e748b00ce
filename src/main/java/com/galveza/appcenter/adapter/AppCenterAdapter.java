/*
 * Binds the app-center home list, where each row is one menu group with a title, an arrow, an
 * optional 'all apps' link and a four-column grid of its child apps. A new AppCenterAppItemAdapter
 * fills that grid on every bind. Tapping the title, the arrow or the 'all apps' link opens
 * AppCenterMyAppDetailActivity with the group's id and name as the 'id' and 'name' extras. The
 * group named '打卡签到' is handled specially: its children are replaced with one built-in check-in
 * entry and its arrow is hidden.
 */
package com.galveza.appcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.appcenter.R;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppCenterAdapter extends BaseRecyclerAdapter<AppCenterAdapter.AppCenterAppViewHolder>{

    private Context mContext;
    /**
     * The list is held by reference and binding writes children into its entries, so those changes
     * show up in the caller's data.
     */
    private List<AppCenterAppItemEntity> mDataList;

    public AppCenterAdapter(Context context, List<AppCenterAppItemEntity> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public AppCenterAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.appcenter_item_app, parent, false);
        return new AppCenterAppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppCenterAppViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.appCenterLayout.setVisibility(View.VISIBLE);
        final AppCenterAppItemEntity appCenterItem = mDataList.get(position);
        holder.menuTitleTextView.setText(appCenterItem.getName());//标题

        // Each bind overwrites this group's children with a single fresh entry carrying the
        // check-in name, icon and color, so whatever the server sent for the group is discarded.
        if(appCenterItem.getName().equals("打卡签到")){
            holder.menuArrowImageView.setVisibility(View.GONE);    //打卡签到没有箭头也没有子菜单  子菜单自定义  特殊处理
            List<AppCenterAppItemEntity> list = new ArrayList<>();
            AppCenterAppItemEntity entity = new AppCenterAppItemEntity();
            entity.setName("打卡签到");
            entity.setIcon_name("qy-address");
            entity.setIcon_color("#ff20ca9d");
            list.add(entity);
            appCenterItem.setChildren(list);
        }else {
            holder.menuArrowImageView.setVisibility(View.VISIBLE);
        }
        // The count field, not the size of the children list, decides the 'all apps' link: a count
        // of 5 shows it and 4 hides it.
        if(appCenterItem.getCount()>4){
                holder.allAppTextView.setVisibility(View.VISIBLE); //应用数量大于4个，显示全部应用
        }else{
            holder.allAppTextView.setVisibility(View.GONE);
        }

        // Children may be null here, which AppCenterAppItemAdapter counts as zero items.
        AppCenterAppItemAdapter adapter = new AppCenterAppItemAdapter(mContext,appCenterItem.getChildren());
        holder.menuAppRecyclerView.setAdapter(adapter);
        holder.allAppTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/appcenter/AppCenterMyAppDetailActivity")
                    .withString("id",appCenterItem.getId())
                    .withString("name",appCenterItem.getName())
                    .navigation();
            }
        });

        holder.menuTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/appcenter/AppCenterMyAppDetailActivity")
                    .withString("id",appCenterItem.getId())
                    .withString("name",appCenterItem.getName())
                    .navigation();
            }
        });
        holder.menuArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/appcenter/AppCenterMyAppDetailActivity")
                    .withString("id",appCenterItem.getId())
                    .withString("name",appCenterItem.getName())
                    .navigation();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mDataList.size();
    }

    public class AppCenterAppViewHolder extends BaseHolder {

        private LinearLayout appCenterLayout;
        private RecyclerView menuAppRecyclerView;
        private TextView menuTitleTextView, allAppTextView;
        private ImageView menuArrowImageView;

        public AppCenterAppViewHolder(View itemView) {
            super(itemView);
            appCenterLayout = itemView.findViewById(R.id.appcenter_item_layout);
            menuTitleTextView = itemView.findViewById(R.id.appcenter_item_menu_title);
            menuArrowImageView = itemView.findViewById(R.id.appcenter_item_menu_arrow);
            allAppTextView = itemView.findViewById(R.id.appcenter_item_menu_all);
            menuAppRecyclerView = itemView.findViewById(R.id.appcenter_item_menu_rcv);
            // Each grid row has four cells, and fixed size tells the RecyclerView that its bounds
            // don't change with its content.
            menuAppRecyclerView.setLayoutManager(new GridLayoutManager(menuAppRecyclerView.getContext(), 4));
            menuAppRecyclerView.setHasFixedSize(true);
        }
    }
}
