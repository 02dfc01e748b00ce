/*
 * Finds the single text view of a MoreHolder by id and drops the reference again on unbind. A
 * second unbind throws because the target is already cleared.
 */
package com.android.altano.activity.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;

public class WorkBenchSearchResultAdapter$MoreHolder_ViewBinding implements Unbinder {
  private WorkBenchSearchResultAdapter.MoreHolder target;

  public WorkBenchSearchResultAdapter$MoreHolder_ViewBinding(WorkBenchSearchResultAdapter.MoreHolder target, View source) {
    this.target = target;

    // Throws during construction if the layout has no view with this id.
    target.more = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_more_more, "field 'more'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultAdapter.MoreHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
  }
}
