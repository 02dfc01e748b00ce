/*
 * ButterKnife binding for SearchFilterView: it looks up the grid by id, assigns it to menuView,
 * and unbind clears it again.
 */
package com.android.altano.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;

public class SearchFilterView_ViewBinding implements Unbinder {
  private SearchFilterView target;

  public SearchFilterView_ViewBinding(SearchFilterView target) {
    this(target, target);
  }

  public SearchFilterView_ViewBinding(SearchFilterView target, View view) {
    this.target = target;

    // Throws if no view with this id exists or it is not a GridView; the string names the field in
    // that error.
    target.menuView = Utils.findRequiredViewAsType(view, R.id.view_wrokbench_search_filter_gv, "field 'menuView'", GridView.class);
  }

  @Override
  public void unbind() {
    SearchFilterView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuView = null;
  }
}
