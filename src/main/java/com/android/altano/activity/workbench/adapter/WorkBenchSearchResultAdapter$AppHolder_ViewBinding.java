/*
 * Wires an AppHolder's four view fields to views found by id in a row layout and clears them again
 * on unbind. The constructor looks up every view at once, so the holder is complete as soon as it
 * returns. Unbind may be called only once.
 */
package com.android.altano.activity.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.android.altano.activity.workbench.view.WorkBenchSearchMyKeywordTextView;
import com.galveza.fontlib.DynamicIconTextView;

public class WorkBenchSearchResultAdapter$AppHolder_ViewBinding implements Unbinder {
  private WorkBenchSearchResultAdapter.AppHolder target;

  public WorkBenchSearchResultAdapter$AppHolder_ViewBinding(WorkBenchSearchResultAdapter.AppHolder target, View source) {
    this.target = target;

    // Each lookup throws if the source view has no view with this id or the view is of another
    // type, so a layout lacking any of these views fails when the holder is created.
    target.background = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_background, "field 'background'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_img, "field 'image'", DynamicIconTextView.class);
    target.menuTv = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_name, "field 'menuTv'", WorkBenchSearchMyKeywordTextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.item_workbench_search_result_app_line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultAdapter.AppHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.image = null;
    target.menuTv = null;
    target.lineView = null;
  }
}
