/*
 * Binds the single RecyclerView of FlowHistoryActivity by id, from the window's decor view or a
 * given root, and clears it on unbind.
 */
package com.altano.coreflow.workflow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowHistoryActivity_ViewBinding implements Unbinder {
  private FlowHistoryActivity target;

  public FlowHistoryActivity_ViewBinding(FlowHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowHistoryActivity_ViewBinding(FlowHistoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.activity_flow_history_recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FlowHistoryActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
