/*
 * Fills the name and address TextViews of a map search result row from the inflated view, failing
 * if either id is missing or not a TextView, and clears both on unbind.
 */
package com.altano.coreflow.workflow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class MapSearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private MapSearchResultAdapter.ViewHolder target;

  public MapSearchResultAdapter$ViewHolder_ViewBinding(MapSearchResultAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_map_search_result_name, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.item_map_search_result_address, "field 'addressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MapSearchResultAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.addressTv = null;
  }
}
