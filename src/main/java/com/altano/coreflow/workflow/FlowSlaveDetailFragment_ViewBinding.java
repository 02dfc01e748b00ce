/*
 * Binds the LinearLayout with the id fragment_flow_slave_detail_content to the fragment's content
 * field, and unbind sets that field to null once.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowSlaveDetailFragment_ViewBinding implements Unbinder {
  private FlowSlaveDetailFragment target;

  public FlowSlaveDetailFragment_ViewBinding(FlowSlaveDetailFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LinearLayout.
    target.content = Utils.findRequiredViewAsType(source, R.id.fragment_flow_slave_detail_content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlowSlaveDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.content = null;
  }
}
