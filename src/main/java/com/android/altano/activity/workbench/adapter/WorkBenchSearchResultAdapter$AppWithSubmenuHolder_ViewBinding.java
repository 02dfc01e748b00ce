/*
 * Binds the five view fields of an AppWithSubmenuHolder from a row layout and releases them on
 * unbind. This includes a second keyword text view for the parent menu name.
 */
package com.android.altano.activity.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.android.altano.activity.workbench.view.WorkBenchSearchMyKeywordTextView;
import com.galveza.fontlib.DynamicIconTextView;

public class WorkBenchSearchResultAdapter$AppWithSubmenuHolder_ViewBinding implements Unbinder {
  private WorkBenchSearchResultAdapter.AppWithSubmenuHolder target;

  public WorkBenchSearchResultAdapter$AppWithSubmenuHolder_ViewBinding(WorkBenchSearchResultAdapter.AppWithSubmenuHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws here, while the
    // row is being built rather than later during binding.
    target.background = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_with_submenu_background, "field 'background'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_with_submenu_img, "field 'image'", DynamicIconTextView.class);
    target.rootMenuTv = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_with_submenu_rootMenu, "field 'rootMenuTv'", WorkBenchSearchMyKeywordTextView.class);
    target.menuTv = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_app_with_submenu_menu, "field 'menuTv'", WorkBenchSearchMyKeywordTextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.item_workbench_search_result_app_with_submenu_line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultAdapter.AppWithSubmenuHolder target = this.target;
    // A second unbind finds the target already nulled and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.image = null;
    target.rootMenuTv = null;
    target.menuTv = null;
    target.lineView = null;
  }
}
