/*
 * Renders SensorDetailEntity rows in the same row layout as the device status list, showing title,
 * a channel label and a status line. Both bind entry points forward to bindItem, and
 * onCreateViewHolder goes to inflateItemHolder. setData must supply the list before getItemCount
 * or bindItem run.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.iot.R;
import com.galveza.iot.models.SensorDetailEntity;
import com.galveza.view.CornerImageView;
import com.seapeak.recyclebundle.b;

import java.util.List;

public class SensorStatusListAdapter extends b {
	private Context context;
	private List<SensorDetailEntity> dataList;
	private LayoutInflater inflater;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
		// The cast relies on onCreateViewHolder always returning this class's ViewHolder.
		bindItem((ViewHolder) viewHolder, pos);
	}

	@Override
	public void onBindViewHolder(com.seapeak.recyclebundle.a viewHolder, int pos) {
		bindItem((ViewHolder)viewHolder, pos);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return inflateItemHolder(viewGroup, viewType);
	}

	public static class ViewHolder extends com.seapeak.recyclebundle.a {
		@BindView(R.id.item_wulian_company_name_img)
		CornerImageView iconImage;
		@BindView(R.id.item_wulian_company_name)
		TextView deviceName;
		@BindView(R.id.item_wulian_company_people)
		TextView companyName;
		@BindView(R.id.item_company_creat_time)
		TextView status;
		View rootView;

		public ViewHolder(View itemView) {
			super(itemView);

			this.rootView = itemView;
			ButterKnife.bind(this, rootView);
		}
	}

	public SensorStatusListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ViewHolder inflateItemHolder(ViewGroup group, int viewType) {
		View itemView = this.inflater.inflate(R.layout.item_device_status_list, group, false);
		return new ViewHolder(itemView);
	}

	public void bindItem(ViewHolder holder, int pos) {
		super.onBindViewHolder(holder, pos);
		SensorDetailEntity sensorDetailEntity = dataList.get(pos);
		holder.deviceName.setText(sensorDetailEntity.getTitle());
		// The pass value is appended to 通道 by string concatenation. For example, a pass of 3 shows
		// 通道3, and a null pass shows 通道null.
		holder.companyName.setText("通道" + sensorDetailEntity.getPass());

        String status = sensorDetailEntity.getStatus();
        // The status must be non-null, and only an exact 在线 counts as online. Unlike the device
        // list, the off time goes only into the status text because this holder has no off-time
        // view.
        if (status.equals("在线")) {
            holder.status.setText(status);
            holder.status.setTextColor(Color.parseColor("#a0c742"));
        } else {
            // The offline text is off time, space, status. Setting the colour in both branches
            // keeps recycled rows from showing the wrong colour.
            holder.status.setText(sensorDetailEntity.getOffTime() + " " + status);
            holder.status.setTextColor(Color.parseColor("#999999"));
        }
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public void setData(List<SensorDetailEntity> data) {
		dataList = data;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
