/*
 * Renders JianCeDataEntity rows with a type icon, title and creation time. Each row also gets a
 * reading taken from a second list, JianCeTimeData, matched by the same position. Both bind entry
 * points forward to bindItem, and onCreateViewHolder goes to inflateItemHolder. setData and
 * setTimeData must both run before binding, because bindItem reads both lists unguarded.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.iot.R;
import com.galveza.iot.models.JianCeDataEntity;
import com.galveza.iot.models.JianCeTimeData;
import com.seapeak.recyclebundle.b;

import java.util.List;

public class WuLianJianCeAdapter extends b {
	private Context context;
	private List<JianCeDataEntity> dataList;
	/**
	 * Entries run parallel to dataList: the entry at index i supplies the reading for row i.
	 */
	private List<JianCeTimeData> timeDataList;
	private LayoutInflater inflater;
	/**
	 * Shared across bind calls and overwritten per row. It is read only when timeDataList is
	 * non-empty, which is exactly when it was just set for this row.
	 */
	private JianCeTimeData currentTimeData;


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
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
		@BindView(R.id.item_wulian_jiance_name_img)
		ImageView iconId;
		@BindView(R.id.item_wulian_jiance_name)
		TextView jianceName;
		@BindView(R.id.item_wulian_jiance_time)
		TextView jianceTime;
		@BindView(R.id.item_jiance_creat_time)
		TextView jianceWendu;
		View rootView;

		public ViewHolder(View itemView) {
			super(itemView);

			this.rootView = itemView;
			ButterKnife.bind(this, rootView);
		}
	}

	public WuLianJianCeAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public ViewHolder inflateItemHolder(ViewGroup group, int viewType) {
		View itemView = this.inflater.inflate(R.layout.item_wulian_jiance_name, group, false);
		return new ViewHolder(itemView);
	}

	public void bindItem(ViewHolder holder, int pos) {
		super.onBindViewHolder(holder, pos);
		JianCeDataEntity jianceDataItem = dataList.get(pos);
		// When timeDataList is non-empty, it must have an entry at pos or get throws. An empty
		// timeDataList skips all readings.
		if (timeDataList.size() > 0) {
			currentTimeData = timeDataList.get(pos);
		}

		String type = jianceDataItem.getType();
		// The type must be non-null. Each known key picks its drawable, and any other value,
		// including empty, falls back to wulian_moren.
		if (type.equals("fengsu")) {
			holder.iconId.setImageResource(R.drawable.wulian_fengsu);
		} else if (type.equals("fengxiang")) {
			holder.iconId.setImageResource(R.drawable.wulian_fengxiang);
		} else if (type.equals("fire")) {
			holder.iconId.setImageResource(R.drawable.wulian_fire);
		} else if (type.equals("nengjiandu")) {
			holder.iconId.setImageResource(R.drawable.wulian_nengjiandu);
		} else if (type.equals("nongdu")) {
			holder.iconId.setImageResource(R.drawable.wulian_nongdu);
		} else if (type.equals("shidu")) {
			holder.iconId.setImageResource(R.drawable.wulian_shidu);
		} else if (type.equals("yali")) {
			holder.iconId.setImageResource(R.drawable.wulian_yali);
		} else if (type.equals("yewei")) {
			holder.iconId.setImageResource(R.drawable.wulian_yewei);
		} else if (type.equals("wendu")) {
			holder.iconId.setImageResource(R.drawable.wulian_wendu);
		} else {
			holder.iconId.setImageResource(R.drawable.wulian_moren);
		}
		holder.jianceName.setText(jianceDataItem.getTitle());
		holder.jianceTime.setText(jianceDataItem.getCreated_at());

		// An empty or null value, or a null alarm, shows 点位离线 in grey. Otherwise the value and
		// unit are concatenated, so value 23 with unit kPa shows 23kPa. Alarm 0 colours it
		// #70b60d, alarm 1 colours it #FF0000, and any other alarm colours it #999999.
		if (timeDataList.size() > 0) {
			if (TextUtils.isEmpty(currentTimeData.getValue())) {
				holder.jianceWendu.setText("点位离线");
				holder.jianceWendu.setTextColor(Color.parseColor("#999999"));
			} else {
				String warming = currentTimeData.getAlarm();
				if (warming == null) {
					holder.jianceWendu.setText("点位离线");
					holder.jianceWendu.setTextColor(Color.parseColor("#999999"));
				} else {
					if (warming.equals("0")) {
						holder.jianceWendu.setText(currentTimeData.getValue()+currentTimeData.getUnit());
						holder.jianceWendu.setTextColor(Color.parseColor("#70b60d"));
					} else if (warming.equals("1")) {
						holder.jianceWendu.setText(currentTimeData.getValue()+currentTimeData.getUnit());
						holder.jianceWendu.setTextColor(Color.parseColor("#FF0000"));
					} else {
						holder.jianceWendu.setText(currentTimeData.getValue()+currentTimeData.getUnit());
						holder.jianceWendu.setTextColor(Color.parseColor("#999999"));
					}
				}
			}
		} else {
			// With no readings at all, the same text shows in #000000 instead of grey.
			holder.jianceWendu.setText("点位离线");
			holder.jianceWendu.setTextColor(Color.parseColor("#000000"));
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public void setData(List<JianCeDataEntity> data) {
		dataList = data;
	}

	/**
	 * This list must be non-null before the first bind, since bindItem calls size on it.
	 */
	public void setTimeData(List<JianCeTimeData> data) {
		timeDataList = data;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
