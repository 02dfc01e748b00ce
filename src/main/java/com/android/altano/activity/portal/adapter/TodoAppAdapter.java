package com.android.altano.activity.portal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.ayplatform.view.CupRecyclerView;
import com.altano.coreflow.workflow.FLowActivity;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户
 */

public class TodoAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list; setData copies entries into it, so a later change to the caller's
     * list is not seen here.
     */
    private List<TodoAppData> datas = new ArrayList<>();
    private Context mContext;

    public TodoAppAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces all rows and redraws; a null argument makes addAll throw, so callers pass an empty
     * list for no apps.
     */
    public void setData(List<TodoAppData> todoAppDatas) {
        if (!this.datas.isEmpty()) {
            this.datas.clear();
        }
        this.datas.addAll(todoAppDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty-state row and type 1 an app row; the choice depends only on whether
        // the list is empty, not on the position.
        return datas.isEmpty() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_todo_app_empty_layout, parent, false);
            return new EmptyDataViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_todo_app_detail_layout, parent, false);
        return new TodoAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder has nothing to bind, so only app rows are filled in.
        if (holder instanceof TodoAppViewHolder) {
            TodoAppViewHolder viewHolder = (TodoAppViewHolder) holder;
            viewHolder.dataLayout.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            final TodoAppData todoAppData = datas.get(position);
            viewHolder.appTitleTextView.setText(todoAppData.getAppName());
            if (TextUtils.isEmpty(todoAppData.getAppTodoCountColor())) {
                // mutate() gives this badge its own copy of the background, so tinting it does not
                // recolor other views that share the drawable; the cast needs the layout's
                // background to be a shape drawable.
                GradientDrawable drawable = (GradientDrawable) viewHolder.appTodoCountTextView.getBackground().mutate();
                // With no color in the data, the badge falls back to this fixed color; a color
                // string that Color.parseColor cannot read throws and stops the bind.
                drawable.setColor(Color.parseColor("#fffefefe"));
                viewHolder.appTodoCountTextView.setBackground(drawable);
            } else {
                GradientDrawable drawable = (GradientDrawable) viewHolder.appTodoCountTextView.getBackground().mutate();
                drawable.setColor(Color.parseColor(todoAppData.getAppTodoCountColor()));
                viewHolder.appTodoCountTextView.setBackground(drawable);
            }

            viewHolder.appTodoCountTextView.setText(todoAppData.getWorkCount());

            viewHolder.appMoreInfoIconTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpFlowList(todoAppData);
                }
            });
            // Each bind gives the nested list a new layout manager and adapter, so a recycled row
            // never shows the items of the app it held before.
            viewHolder.cupRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            TodoAppDataAdapter todoAppDataAdapter = new TodoAppDataAdapter(mContext);
            viewHolder.cupRecyclerView.setAdapter(todoAppDataAdapter);

            todoAppDataAdapter.setItems(todoAppData.getData());
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row when the list is empty so the empty layout is shown: 0 apps gives 1 row,
        // 3 apps give 3 rows.
        return datas.isEmpty() ? 1 : datas.size();
    }

    public static class EmptyDataViewHolder extends BaseHolder {

        public EmptyDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TodoAppViewHolder extends BaseHolder {
        private LinearLayout dataLayout;
        private CupRecyclerView cupRecyclerView;
        private TextView appTitleTextView;
        private TextView appTodoCountTextView;
        private IconTextView appMoreInfoIconTextView;
        private View divider;

        public TodoAppViewHolder(View itemView) {
            super(itemView);
            dataLayout = itemView.findViewById(R.id.data_layout);
            cupRecyclerView = itemView.findViewById(R.id.workRecycler);
            appTitleTextView = itemView.findViewById(R.id.item_app_title);
            appTodoCountTextView = itemView.findViewById(R.id.item_app_data_count);
            appMoreInfoIconTextView = itemView.findViewById(R.id.item_app_more_info);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * NEW_TASK lets the activity start from a non-Activity context; the app id is passed as
     * "currentURL" and the app name as the title.
     */
    private void jumpFlowList(TodoAppData todoAppData) {
        Intent intent = new Intent();
        intent.setClass(mContext, FLowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", todoAppData.getAppName());
        intent.putExtra("currentURL", todoAppData.getAppId());
        mContext.startActivity(intent);
    }
}
