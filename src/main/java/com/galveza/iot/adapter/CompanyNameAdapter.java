/*
 * Renders a list of CompanyNameDataEntity rows, each showing name, getLegal text, creation time
 * and a count badge. Both onBindViewHolder overloads go to bindItem and onCreateViewHolder goes to
 * inflateItemHolder, so either entry point gives the same row. setData must supply a list before
 * the adapter is counted or bound, because getItemCount and bindItem read dataList directly.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.iot.R;
import com.galveza.iot.models.CompanyNameDataEntity;
import com.galveza.view.CornerImageView;
import com.seapeak.recyclebundle.b;

import java.util.List;

public class CompanyNameAdapter extends b {
	private Context context;
	private List<CompanyNameDataEntity> dataList;
	private LayoutInflater inflater;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
		// The cast holds only because onCreateViewHolder always returns this adapter's ViewHolder.
		// Any other holder type would throw ClassCastException.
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
		@BindView(R.id.item_wulian_company_police_count_bag)
		RelativeLayout policeCountBage;
		@BindView(R.id.item_wulian_company_police_count)
		TextView policeCount;
		@BindView(R.id.item_wulian_company_name)
		TextView companyName;
		@BindView(R.id.item_wulian_company_people)
		TextView companyPeople;
		@BindView(R.id.item_company_creat_time)
		TextView companyCreatTime;
		View rootView;

		public ViewHolder(View itemView) {
			super(itemView);

			this.rootView = itemView;
			ButterKnife.bind(this, rootView);
		}
	}

	public CompanyNameAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ViewHolder inflateItemHolder(ViewGroup group, int viewType) {
		// Passing group with attachToRoot false gives the row the parent's layout params but
		// leaves attaching it to the list.
		View itemView = this.inflater.inflate(R.layout.item_wulian_company_name, group, false);
		return new ViewHolder(itemView);
	}

	public void bindItem(ViewHolder holder, int pos) {
		super.onBindViewHolder(holder, pos);
		String create_time = dataList.get(pos).getCreate_time();
		holder.policeCount.setText(dataList.get(pos).getCount());
		holder.companyName.setText(dataList.get(pos).getName());
		holder.companyPeople.setText(dataList.get(pos).getLegal());
		// A null time becomes empty text, so a reused holder does not keep the previous row's
		// time.
		if (create_time == null) {
			holder.companyCreatTime.setText("");
		} else {
			holder.companyCreatTime.setText(create_time);
		}
		// The count must be a non-null decimal string, since equals dereferences it and parseInt
		// throws on anything else. Only the exact text 0 hides the badge: 00 parses to 0 and still
		// shows it.
		if (dataList.get(pos).getCount().equals("0")) {
			holder.policeCountBage.setVisibility(View.GONE);
		} else {
			holder.policeCountBage.setVisibility(View.VISIBLE);
			// Below 10 uses the plain background and shows the number. From 10 to 99 uses the
			// _double background with the number, and above 99 uses _double with 99+. For example,
			// 7 shows 7, 99 shows 99 and 150 shows 99+.
			if (Integer.parseInt(dataList.get(pos).getCount()) < 10) {
				holder.policeCountBage.setBackgroundResource(R.drawable.wulian_baojing_count_bg);
				holder.policeCount.setText(dataList.get(pos).getCount());
			} else if (Integer.parseInt(dataList.get(pos).getCount()) > 99) {
				holder.policeCountBage.setBackgroundResource(R.drawable.wulian_baojing_count_bg_double);
				holder.policeCount.setText("99+");
			} else {
				holder.policeCountBage.setBackgroundResource(R.drawable.wulian_baojing_count_bg_double);
				holder.policeCount.setText(dataList.get(pos).getCount());
			}
		}
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * The given list is kept as is, not copied, and nothing here requests a redraw.
	 */
	public void setData(List<CompanyNameDataEntity> data) {
		dataList = data;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
}
