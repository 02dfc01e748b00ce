/*
 * Shows a list of CategoryListEntity items in a RecyclerView, with one row per entry and only its
 * name filled in. The caller's list is held by reference. Rows are inflated from the shared
 * monitor-location item layout, and each holder finds its title view once at creation, so binding
 * only sets text.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galveza.iot.R;
import com.galveza.iot.models.CategoryListEntity;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class MonitorLocAdapter extends BaseRecyclerAdapter<MonitorLocAdapter.SensorLocHolder> {
    private final Context context;
    /**
     * Held as passed, not copied, so the row count follows whatever the caller's list holds at the
     * time it is read.
     */
    private final List<CategoryListEntity> mData;

    public MonitorLocAdapter(Context context, List<CategoryListEntity> mDatas) {
        this.context = context;
        this.mData = mDatas;
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SensorLocHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvTitle.setText(mData.get(position).getName());
    }

    @NonNull
    @Override
    public SensorLocHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes the parent's layout params without being added
        // to it; the RecyclerView attaches the row itself.
        return new SensorLocHolder(LayoutInflater.from(context).inflate(R.layout.qy_iot_item_monitor_loc, parent,false));
    }

    public static class SensorLocHolder extends BaseHolder {
        public TextView tvTitle;
        public SensorLocHolder(View view) {
            super(view);
            // Looked up once per holder, so recycled holders reuse the same view reference on
            // every bind.
            tvTitle = (TextView) view.findViewById(R.id.tv_title);

        }
    }
}
