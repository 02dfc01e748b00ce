/*
 * Shows a slave's items as a RecyclerView list, one SlaveItemView per item. The row layout comes
 * from the flow mode and the slave's type, so every row in one adapter uses the same layout.
 * Binding fills each row's view with the shared activity, node and slave, adds that row's item and
 * position, and then renders it. The activity also serves as the change listener, which is why T
 * must be both an Activity and a SlaveItemChangeListener.
 */
package com.altano.coreflow.workflow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.SlaveItemView;
import com.altano.coreflow.workflow.core.view.listener.SlaveItemChangeListener;
import com.seapeak.recyclebundle.RecyclerBaseAdapter;
import com.seapeak.recyclebundle.RecyclerBaseViewHolder;

import java.util.List;

public class SlaveItemListAdapter<T extends Activity & SlaveItemChangeListener> extends RecyclerBaseAdapter {

	private static final int TYPE_SLAVE = 1;

	private static final int TYPE_SUBAPP = 2;

	private static final int TYPE_ASSOCIATE = 3;

	private static final int TYPE_FLOW_SLAVE = 4;

	private static final int TYPE_FLOW_ASSOCIATE = 5;


	private T activity;
	private String flowMode;

	private Slave slave;

	private Node node;
	private List<SlaveItem> slaveItems;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder adapterHolder, int position) {
		// Both bind overloads end in bindSlaveItem; the cast holds because onCreateViewHolder only
		// returns this adapter's ViewHolder.
		bindSlaveItem(((ViewHolder) adapterHolder), position);
	}

	@Override
	public void onBindViewHolder(RecyclerBaseViewHolder holder, int position) {
		bindSlaveItem(((ViewHolder) holder), position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return inflateViewHolder(viewGroup, type);
	}

	public SlaveItemListAdapter(T activity, String flowMode, Slave slave, Node node, List<SlaveItem> slaveItems) {
		this.activity = activity;
		this.flowMode = flowMode;
		this.slave = slave;
		this.node = node;
		this.slaveItems = slaveItems;
	}

	@Override
	public int getItemViewType(int position) {
		// The type does not depend on position. In "workflow" mode an "associate" slave gives
		// TYPE_FLOW_ASSOCIATE and any other type gives TYPE_FLOW_SLAVE. Otherwise "slave" gives
		// TYPE_SLAVE, "associate" gives TYPE_ASSOCIATE, and anything else, null included, gives
		// TYPE_SUBAPP.
		if ("workflow".equals(flowMode)) {
			return "associate".equals(slave.slaveType) ? TYPE_FLOW_ASSOCIATE : TYPE_FLOW_SLAVE;
		}

		if ("slave".equals(slave.slaveType)) {
			return TYPE_SLAVE;
		} else if ("associate".equals(slave.slaveType)) {
			return TYPE_ASSOCIATE;
		}
		return TYPE_SUBAPP;
	}

	public ViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
		switch (type) {
			case TYPE_SLAVE:
				return new ViewHolder(View.inflate(activity, R.layout.item_slave_list_info_slave, null));
			case TYPE_SUBAPP:
				return new ViewHolder(View.inflate(activity, R.layout.item_slave_list_info_subapp, null));
			case TYPE_ASSOCIATE:
				return new ViewHolder(View.inflate(activity, R.layout.item_slave_list_info_associate, null));
			case TYPE_FLOW_SLAVE:
				return new ViewHolder(View.inflate(activity, R.layout.item_slave_list_flow_slave, null));
			case TYPE_FLOW_ASSOCIATE:
				return new ViewHolder(View.inflate(activity, R.layout.item_slave_list_flow_associate, null));
		}
		// A type outside the five cases falls back to the flow slave layout.
		return new ViewHolder(View.inflate(activity, R.layout.item_slave_list_flow_slave, null));
	}

	public void bindSlaveItem(ViewHolder viewHolder, int position) {
		// render runs last so that it sees the field list, item, position and listener set before
		// it.
		viewHolder.view.init(activity, node, slave, null);
		viewHolder.view.setFieldList(slave.showFields);
		viewHolder.view.slaveItem = slaveItems.get(position);
		viewHolder.view.position = position;
		viewHolder.view.setSlaveItemChangeListener(activity);
		viewHolder.view.render();
	}

	@Override
	public int getItemCount() {
		return slaveItems.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id shifts when items before it are inserted or removed.
		return position;
	}

	public static class ViewHolder extends RecyclerBaseViewHolder {
		@BindView(3875)
		SlaveItemView view;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}


}
