/*
 * Connects a WorkHolder to the custom work view and the divider in its row layout, then releases
 * both on unbind.
 */
package com.android.altano.activity.workbench.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.android.altano.activity.workbench.view.WorkBenchSearchWorkView;

public class WorkBenchSearchResultAdapter$WorkHolder_ViewBinding implements Unbinder {
  private WorkBenchSearchResultAdapter.WorkHolder target;

  public WorkBenchSearchResultAdapter$WorkHolder_ViewBinding(WorkBenchSearchResultAdapter.WorkHolder target, View source) {
    this.target = target;

    // The work view must be a WorkBenchSearchWorkView, while the divider may be any View. If
    // either one is missing from the layout, construction throws.
    target.searchWorkView = Utils.findRequiredViewAsType(source, R.id.workbench_search_work_view, "field 'searchWorkView'", WorkBenchSearchWorkView.class);
    target.lineView = Utils.findRequiredView(source, R.id.workbench_search_work_line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultAdapter.WorkHolder target = this.target;
    // Calling unbind a second time throws because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchWorkView = null;
    target.lineView = null;
  }
}
