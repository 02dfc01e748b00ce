/*
 * Binds news items to a RecyclerView. setList provides WorkBenchNewsItemEntity rows, and each row
 * is bound into the WorkBenchNewsDetailItemView held by its view holder. Clicks reported by that
 * item view pass through the inner WorkBenchNewsDetailItemClickAdapter to the listener registered
 * with setWorkBenchNewsDetailItemAdapterClickInterface.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.activity.workbench.view.WorkBenchNewsDetailItemView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class WorkBenchNewsDetailListViewAdapter extends BaseRecyclerAdapter<WorkBenchNewsDetailListViewAdapter.WorkBenchModuleNewsDetailViewHolder>{
	private Context context;  // 上下文
	private List<WorkBenchNewsItemEntity> list; //数据源
	private String groupType;
	private WorkBenchNewsDetailItemAdapterClickInterface workBenchNewsDetailItemAdapterClickInterface;
	
	/**
	 * Implemented by the host to receive the entity of a clicked news row.
	 */
	public interface WorkBenchNewsDetailItemAdapterClickInterface{
		public void newsItem(WorkBenchNewsItemEntity itemEntity);
	}
	
	
	public WorkBenchNewsDetailListViewAdapter(Context context) {
		this.context = context;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setList(List<WorkBenchNewsItemEntity> list) {
		this.list = list;
	}

	@Override
	public WorkBenchModuleNewsDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_workbench_news_detail, null);
		return new WorkBenchModuleNewsDetailViewHolder(view);
	}

	@Override
	public void onBindViewHolder(WorkBenchModuleNewsDetailViewHolder holder, int position) {
		// The base class binding runs first; then the item view receives its entity.
		super.onBindViewHolder(holder, position);
		holder.moduleNewsDetailItemView.setItemEntity(list.get(position));
		// A fresh forwarding listener is attached on each bind. It holds no row state and only
		// relays the entity that the item view passes back.
		holder.moduleNewsDetailItemView.setWorkBenchNewsDetailItemClickInterface(new WorkBenchNewsDetailItemClickAdapter());
	}

	@Override
	public int getItemCount() {
		// Zero while no list is set, so the RecyclerView shows nothing.
		return list != null ? list.size() : 0;
	}
	
	class WorkBenchModuleNewsDetailViewHolder extends BaseHolder{
		WorkBenchNewsDetailItemView moduleNewsDetailItemView;
		public WorkBenchModuleNewsDetailViewHolder(View view) {
			super(view);
			moduleNewsDetailItemView = view.findViewById(R.id.workbench_module_news_detail_itemview);
		}
		
	}
	
	class WorkBenchNewsDetailItemClickAdapter implements WorkBenchNewsDetailItemView.WorkBenchNewsDetailItemClickInterface{

		@Override
		public void itemClick(WorkBenchNewsItemEntity itemEntity) {
			// Called without a null check, so the listener must be registered before any row can
			// be clicked.
			workBenchNewsDetailItemAdapterClickInterface.newsItem(itemEntity);
			
		}
		
	}
	public void setWorkBenchNewsDetailItemAdapterClickInterface(WorkBenchNewsDetailItemAdapterClickInterface workBenchNewsDetailItemAdapterClickInterface) {
		this.workBenchNewsDetailItemAdapterClickInterface = workBenchNewsDetailItemAdapterClickInterface;
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
}
