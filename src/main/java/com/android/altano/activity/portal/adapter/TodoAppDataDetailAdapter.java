package com.android.altano.activity.portal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.ayplatform.view.CupRecyclerView;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import com.seapeak.recyclebundle.BaseViewHolder;

import java.util.List;

public class TodoAppDataDetailAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * The caller's list, held by reference; it must not be null, and changes to it show only after
     * the RecyclerView is told to refresh.
     */
    private List<TodoAppData> data;

    /**
     * When true, getItemCount returns 0 and no cards are drawn, whatever the data holds.
     */
    private boolean hidden;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void onClicked(int position);
    }

    /**
     * Bridges RecyclerView's call to the BaseViewHolder overload; the cast holds because
     * createItemViewHolder returns only BaseViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public TodoAppDataDetailAdapter(Context context,List<TodoAppData> data) {
        this.context = context;
        this.data = data;

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty())
            return TodoAppDataAdapter.VIEW_TYPE_EMPTY;
        return TodoAppDataAdapter.VIEW_TYPE_ITEM;
    }

    /**
     * Returns the placeholder holder for VIEW_TYPE_EMPTY and a detail card for any other value.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TodoAppDataAdapter.VIEW_TYPE_EMPTY){
            view = LayoutInflater.from(context).inflate(R.layout.item_todo_app_empty_layout,parent,false);
                    return   new EmptyViewHolder(view);
        }
            view = LayoutInflater.from(context).inflate(R.layout.item_todo_app_detail_layout,parent,false);
            return   new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {



        if (holder instanceof EmptyViewHolder){

        }else if (holder instanceof DetailViewHolder){
            ((DetailViewHolder)holder).dataLayout.setVisibility(View.VISIBLE);

            // This index is valid because detail holders are created only when data is non-empty.
            final TodoAppData appData = data.get(position);

            ((DetailViewHolder) holder).appIcon.setBackground(context.getResources().getDrawable(R.drawable.base_component_view_icon_bg).mutate());
            // The resource drawable is mutated before use, so recoloring it here does not change
            // other views that load the same background. The cast requires that resource to be a
            // GradientDrawable, and Color.parseColor throws on text it cannot parse.
            GradientDrawable gradientDrawable = (GradientDrawable) ((DetailViewHolder) holder).appIcon.getBackground();
            // Falls back to the count color when no icon color is given. If both are empty,
            // the drawable keeps its own color.
            if (!TextUtils.isEmpty(appData.getApp_icon_color()))
                gradientDrawable.setColor(Color.parseColor(appData.getApp_icon_color()));
            else if (!TextUtils.isEmpty(appData.getAppTodoCountColor()))
                gradientDrawable.setColor(Color.parseColor(appData.getAppTodoCountColor()));
            ((DetailViewHolder) holder).appIcon.setBackground(gradientDrawable);
            ((DetailViewHolder) holder).appIcon.setIcon(appData.getApp_icon_name(),16.0F);
            ((DetailViewHolder) holder).appTitle.setText(appData.getAppName());
            // With no count color, the badge is painted a fixed near-white; otherwise it takes the
            // count color. The badge background is mutated first so the new color stays on this
            // view.
            if (TextUtils.isEmpty(appData.getAppTodoCountColor())){
                GradientDrawable countBackground = (GradientDrawable) ((DetailViewHolder) holder).dataCount.getBackground().mutate();
                countBackground.setColor(Color.parseColor("#fffefefe"));
                ((DetailViewHolder) holder).dataCount.setBackground(countBackground);
            }else {
                GradientDrawable countBackground = (GradientDrawable) ((DetailViewHolder) holder).dataCount.getBackground().mutate();
                countBackground.setColor(Color.parseColor(appData.getAppTodoCountColor()));
                ((DetailViewHolder) holder).dataCount.setBackground(countBackground);
            }
            ((DetailViewHolder) holder).dataCount.setText(appData.getWorkCount());

            ((DetailViewHolder) holder).moreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener){
                        itemClickListener.onClicked(position);
                    }
                    // Navigation runs even when no listener is set.
                    navigateToFlowActivity(appData);
                }
            });
            ((DetailViewHolder) holder).workRecycler.setLayoutManager(new LinearLayoutManager(context));
            // A new inner adapter, with its own popup, is created on every bind and replaces
            // whatever adapter the recycled holder had.
            TodoAppDataAdapter dataAdapter = new TodoAppDataAdapter(context);
            ((DetailViewHolder) holder).workRecycler.setAdapter(dataAdapter);
            // Copies this app's rows into the inner adapter; getData() must not be null.
            dataAdapter.setItems(appData.getData());
            dataAdapter.setOnItemClickListener(new TodoAppDataAdapter.OnItemClickListener() {
                @Override
                public void onClicked(int workPosition) {

                    // Reports the outer card position rather than workPosition, so the listener
                    // learns which app was touched; the inner adapter still opens the flow detail
                    // on its own.
                    if (null != itemClickListener){
                        itemClickListener.onClicked(position);
                    }
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        // The hidden flag takes precedence over data; otherwise an empty list still yields one
        // placeholder card.
        if (hidden)
            return 0;
        return data.isEmpty() ? 1 : data.size();
    }

    /**
     * Opens the app's flow list, passing its name as title and its ID as appId.
     */
    private void navigateToFlowActivity(TodoAppData appData){
        ARouter.getInstance().build("/coreflow/flow")
                .withString("title",appData.getAppName())
                .withString("appId",appData.getAppId())
                .navigation();
    }

    /**
     * Takes effect only on the next refresh, since this method does not notify the RecyclerView.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public static class EmptyViewHolder extends BaseViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Views of one app card, including the inner CupRecyclerView that hosts that app's to-do rows.
     */
    public static class DetailViewHolder extends BaseViewHolder{

        private LinearLayout dataLayout;

        private DynamicIconTextView appIcon;

        private TextView appTitle;

        private TextView dataCount;

        private IconTextView moreInfo;

        private CupRecyclerView workRecycler;

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            dataLayout = itemView.findViewById(R.id.data_layout);
            workRecycler = itemView.findViewById(R.id.workRecycler);
            appIcon = itemView.findViewById(R.id.item_app_icon);
            appTitle = itemView.findViewById(R.id.item_app_title);
            dataCount = itemView.findViewById(R.id.item_app_data_count);
            moreInfo = itemView.findViewById(R.id.item_app_more_info);
        }
    }

}
