/*
 * Looks up the one text view of a TitleHolder by id and clears it on unbind. The lookup throws if
 * the layout lacks that view or it is not a TextView, and a repeated unbind throws too.
 */
package com.android.altano.activity.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;

public class WorkBenchSearchResultAdapter$TitleHolder_ViewBinding implements Unbinder {
  private WorkBenchSearchResultAdapter.TitleHolder target;

  public WorkBenchSearchResultAdapter$TitleHolder_ViewBinding(WorkBenchSearchResultAdapter.TitleHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_workbench_search_result_title_name, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
  }
}
