/*
 * Binds the ViewPager of InfoSlaveDetailActivity to slaveDetailViewpager and nulls it in unbind. A
 * second unbind call throws, because target is already null.
 */
package com.altano.coreflow.info;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoSlaveDetailActivity_ViewBinding implements Unbinder {
  private InfoSlaveDetailActivity target;

  /**
   * Searches the activity's decor view, so the content must already be set, or the required lookup
   * fails.
   */
  public InfoSlaveDetailActivity_ViewBinding(InfoSlaveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoSlaveDetailActivity_ViewBinding(InfoSlaveDetailActivity target, View source) {
    this.target = target;

    target.slaveDetailViewpager = Utils.findRequiredViewAsType(source, R.id.info_slave_detail_viewpager, "field 'slaveDetailViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InfoSlaveDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.slaveDetailViewpager = null;
  }
}
