/*
 * Connects a SlaveItemListAdapter.ViewHolder to its row layout: the constructor looks up the row's
 * SlaveItemView and stores it in the holder's view field, and unbind clears it again.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.view.SlaveItemView;

public class SlaveItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
	private SlaveItemListAdapter.ViewHolder target;

	public SlaveItemListAdapter$ViewHolder_ViewBinding(SlaveItemListAdapter.ViewHolder target, View source) {
		this.target = target;

		target.view = Utils.findRequiredViewAsType(source, R.id.item_slave_list_slaveItem, "field 'view'", SlaveItemView.class);
	}

	@Override
	public void unbind() {
		SlaveItemListAdapter.ViewHolder target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.view = null;
	}
}
