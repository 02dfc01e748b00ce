/*
 * Lists sensors in a RecyclerView, reusing the monitor-location row layout with an icon, a name
 * and a status line. Each bind sets the same font icon on every row. It then shows either the
 * sensor's reported value in the status color when the sensor is online, or the offline label in a
 * muted color. setNewData swaps the whole backing list and redraws every row.
 */
package com.galveza.iot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galveza.fontlib.IconTextView;
import com.galveza.iot.R;
import com.galveza.iot.models.SensorListEntity;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import com.galveza.fontlib.FontIconUtil;

import java.util.List;

public class SensorListAdapter extends BaseRecyclerAdapter<SensorListAdapter.SensorLocHolder> {
    private final Context context;
    /**
     * Not final because setNewData replaces it; getItemCount reads whichever list is current.
     */
    private List<SensorListEntity> mData;
    public SensorListAdapter(Context context, List<SensorListEntity> mDatas) {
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
        // The icon key is a fixed string, so every sensor row gets the same glyph whatever the
        // entity holds.
        holder.ivIcon.setText(FontIconUtil.getInstance().getIcon("\u4f20\u611f\u5668"));
        // Set on every bind so that a recycled holder always shows its status line.
        holder.tvStatus.setVisibility(View.VISIBLE);
        // Both branches set text and color, so a recycled holder never keeps the previous sensor's
        // color.
        if (mData.get(position).isOnline()) {
            holder.tvStatus.setText(mData.get(position).getValue());
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.qy_iot_monitor_loc_status_color));
        } else {
            holder.tvStatus.setText(R.string.qy_iot_offline);
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_content_level3));
        }
    }

    @NonNull
    @Override
    public SensorLocHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SensorLocHolder(LayoutInflater.from(context).inflate(R.layout.qy_iot_item_monitor_loc, parent,false));
    }

    public static class SensorLocHolder extends BaseHolder {

        public IconTextView ivIcon;
        public TextView tvTitle,tvStatus;
        public SensorLocHolder(View view) {
            super(view);
            ivIcon = (IconTextView) view.findViewById(R.id.iv_icon);

            tvTitle = (TextView) view.findViewById(R.id.tv_title);

            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<SensorListEntity> mListEntity) {
        // The new list is held by reference, and every visible row is rebound, because no per-item
        // change is computed.
        this.mData = mListEntity;
        notifyDataSetChanged();
    }
}
