/*
 * Fills the search fragment's view fields from its content view, wires the clear-history text view
 * to call clearHistory through a debouncing click listener, and undoes both in unbind. The clicked
 * view is kept in a field so unbind can still remove its listener after the fragment's references
 * are cleared.
 */
package com.android.altano.activity.workbench;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.altano.R;

import me.kaede.tagview.TagView;

public class WorkBenchSearchDefaultFragment_ViewBinding implements Unbinder {

  private WorkBenchSearchDefaultFragment target;

  private View clearHistoryView;

  public WorkBenchSearchDefaultFragment_ViewBinding(final WorkBenchSearchDefaultFragment target, View source) {
    this.target = target;

    View view;
    target.searchTypeGv = Utils.findRequiredViewAsType(source, R.id.fragment_workbeanch_search_default_searchTypeGv, "field 'searchTypeGv'", GridView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.fragment_workbeanch_search_default_clearHistoryTv, "field 'clearHistoryTv' and method 'clearHistory'");
    target.clearHistoryTv = Utils.castView(view, R.id.fragment_workbeanch_search_default_clearHistoryTv, "field 'clearHistoryTv'", TextView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearHistory(v);
      }
    });
    target.historyView = Utils.findRequiredViewAsType(source, R.id.fragment_workbeanch_search_default_history, "field 'historyView'", TagView.class);
    target.mTvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tv_labelTitle, "field 'mTvLabelTitle'", TextView.class);
    // mLine is only needed as a plain View, so no cast is applied.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    WorkBenchSearchDefaultFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.searchTypeGv = null;
    target.clearHistoryTv = null;
    target.historyView = null;
    target.mTvLabelTitle = null;
    target.mLine = null;

    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
