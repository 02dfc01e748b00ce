/*
 * Renders DeviceStatusListEntity rows with the mainframe code, enterprise name, a status line and
 * an off time. Both onBindViewHolder overloads funnel into bindItem, and onCreateViewHolder into
 * inflateItemHolder. dataList is read directly by getItemCount and bindItem, so setData has to run
 * first.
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
import com.galveza.iot.models.DeviceStatusListEntity;
import com.galveza.view.CornerImageView;
import com.seapeak.recyclebundle.b;

import java.util.List;

public class DeviceStatusListAdapter extends b {
	private Context context;
	private List<DeviceStatusListEntity> dataList;
	private LayoutInflater inflater;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
		// The cast assumes the holder came from inflateItemHolder, which holds while
		// onCreateViewHolder is the only creator.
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
        @BindView(R.id.item_offtime_time)
        TextView offTime;
		View rootView;

		public ViewHolder(View itemView) {
			super(itemView);

			this.rootView = itemView;
			ButterKnife.bind(this, rootView);
		}
	}

	public DeviceStatusListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ViewHolder inflateItemHolder(ViewGroup group, int viewType) {
		View itemView = this.inflater.inflate(R.layout.item_device_status_list, group, false);
		return new ViewHolder(itemView);
	}

	public void bindItem(ViewHolder holder, int pos) {
		super.onBindViewHolder(holder, pos);
		// The entity is fetched once and reused for every field of the row.
		DeviceStatusListEntity entity = dataList.get(pos);
		holder.deviceName.setText(entity.getMainframeCode());
		holder.companyName.setText(entity.getEntName());

        String status = entity.getStatus();
        // The status must be non-null. Only the exact string 在线 takes this branch, and every other
        // value, including empty, is shown as offline.
        if (status.equals("在线")){
            holder.offTime.setText("");
            holder.status.setText(status);
            holder.status.setTextColor(Color.parseColor("#a0c742"));
        } else {
            // offTime is filled only for offline rows. Online rows clear it so a recycled holder
            // shows no off time from a previous row.
            holder.offTime.setText(entity.getOffTime());
            // The offline line is the off time, a space, then the status, so off time T with
            // status S reads "T S". Both branches set the text colour so a recycled row never
            // keeps the other state's colour.
            holder.status.setText(entity.getOffTime() + " " + status);
            holder.status.setTextColor(Color.parseColor("#999999"));
        }
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * The list reference is stored without copying, so later changes to it show up on the next
	 * bind.
	 */
	public void setData(List<DeviceStatusListEntity> data) {
		dataList = data;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
