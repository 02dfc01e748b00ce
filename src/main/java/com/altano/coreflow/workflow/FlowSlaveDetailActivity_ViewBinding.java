/*
 * Binds the ViewPager of a FlowSlaveDetailActivity to its slaveDetailViewpager field, and unbind
 * sets that field to null again.
 */
package com.altano.coreflow.workflow;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowSlaveDetailActivity_ViewBinding implements Unbinder {
  private FlowSlaveDetailActivity target;

  public FlowSlaveDetailActivity_ViewBinding(FlowSlaveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowSlaveDetailActivity_ViewBinding(FlowSlaveDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a ViewPager throws here, so no partly bound activity is
    // left in use.
    target.slaveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.slave_detail_viewpager, "field 'slaveDetailViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FlowSlaveDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.slaveDetailViewpager = null;
  }
}
