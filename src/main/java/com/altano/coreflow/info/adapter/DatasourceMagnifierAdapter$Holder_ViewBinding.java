/*
 * Fills a DatasourceMagnifierAdapter.Holder with the row's table view and its top and bottom line
 * views when Holder's constructor calls ButterKnife.bind. unbind nulls these fields again and
 * throws if it is called twice.
 */
package com.altano.coreflow.info.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.ayplatform.tablerowview.TabRowView;
import com.altano.coreflow.R;

public class DatasourceMagnifierAdapter$Holder_ViewBinding implements Unbinder {
  private DatasourceMagnifierAdapter.Holder target;

  public DatasourceMagnifierAdapter$Holder_ViewBinding(DatasourceMagnifierAdapter.Holder target, View source) {
    this.target = target;

    target.tabRow = Utils.findRequiredViewAsType(source, R.id.item_row_tabRow, "field 'tabRow'", TabRowView.class);
    // The two line views are bound as plain Views, and each lookup throws if its id is missing
    // from the inflated row.
    target.topLineView = Utils.findRequiredView(source, R.id.item_row_topLine, "field 'topLineView'");
    target.bottomLineView = Utils.findRequiredView(source, R.id.item_row_bottomLine, "field 'bottomLineView'");
  }

  @Override
  public void unbind() {
    DatasourceMagnifierAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRow = null;
    target.topLineView = null;
    target.bottomLineView = null;
  }
}
