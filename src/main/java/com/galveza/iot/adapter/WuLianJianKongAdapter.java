/*
 * Renders JianKongDataEntity rows with a title and creation time. Both bind entry points forward
 * to bindItem, and onCreateViewHolder goes to inflateItemHolder. setData must provide the list
 * before counting or binding.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.iot.R;
import com.galveza.iot.models.JianKongDataEntity;
import com.seapeak.recyclebundle.b;

import java.util.List;

public class WuLianJianKongAdapter extends b {
	private Context context;
	/**
	 * The list is untyped, so element types are checked only by the cast in bindItem.
	 */
	private List dataList;
	private LayoutInflater inflater;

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
		@BindView(R.id.item_wulian_jiankong_name)
		TextView jiankongName;
		@BindView(R.id.item_wulian_jiankong_people)
		TextView jiankongTime;
		View rootView;

		public ViewHolder(View itemView) {
			super(itemView);

			this.rootView = itemView;
			ButterKnife.bind(this, rootView);
		}
	}

	public WuLianJianKongAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ViewHolder inflateItemHolder(ViewGroup group, int viewType) {
		View itemView = this.inflater.inflate(R.layout.item_wulian_jiankong_name, group, false);
		return new ViewHolder(itemView);
	}

	public void bindItem(ViewHolder holder, int pos) {
		super.onBindViewHolder(holder, pos);
		// Each element must be a JianKongDataEntity. Any other element throws ClassCastException
		// when its row is bound, not when setData is called.
		JianKongDataEntity jiankongData = (JianKongDataEntity) dataList.get(pos);
		holder.jiankongName.setText(jiankongData.getTitle());
		// The created_at value goes into the field named jiankongTime, which is bound to the
		// item_wulian_jiankong_people view.
		holder.jiankongTime.setText(jiankongData.getCreated_at());
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public void setData(List data) {
		dataList = data;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
