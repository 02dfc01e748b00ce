/*
 * Binds the fragment's list and first-load tip views by id from the given root view and clears
 * them again on unbind; each lookup fails with an error naming the field if the view is missing or
 * of another type.
 */
package com.android.ayplatform.activity.workbench;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.ayplatform.R;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public class WorkBenchSearchResultFragment_ViewBinding implements Unbinder {
  private WorkBenchSearchResultFragment target;

  public WorkBenchSearchResultFragment_ViewBinding(WorkBenchSearchResultFragment target,
      View source) {
    this.target = target;

    target.mRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_workbench_search_result_refreshRecyclerView, "field 'mRefreshRecyclerView'", AYSwipeRecyclerView.class);
    target.mFirstLoadView = Utils.findRequiredViewAsType(source, R.id.fragment_workbench_search_result_firstLoad, "field 'mFirstLoadView'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkBenchSearchResultFragment target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshRecyclerView = null;
    target.mFirstLoadView = null;
  }
}
