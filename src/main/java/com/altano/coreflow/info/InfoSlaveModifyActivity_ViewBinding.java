/*
 * Wires an InfoSlaveModifyActivity to its layout. The constructor fills slaveDetailLayout and
 * sends clicks on both save buttons to the single target.onClick, which has to tell them apart by
 * the clicked view. unbind undoes every step and may run only once.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoSlaveModifyActivity_ViewBinding implements Unbinder {
  private InfoSlaveModifyActivity target;
  private View saveAndModifyView;
  private View saveView;

  public InfoSlaveModifyActivity_ViewBinding(InfoSlaveModifyActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public InfoSlaveModifyActivity_ViewBinding(InfoSlaveModifyActivity target, View source) {
    this.target = target;

    target.slaveDetailLayout = Utils.findRequiredViewAsType(source, R.id.info_slave_detail_layout, "field 'slaveDetailLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.slave_modify_saveAndModify, "method 'onClick'");
    saveAndModifyView = view;
    // The debouncing listener lets rapid repeated clicks reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slave_modify_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoSlaveModifyActivity target = this.target;
    // A second unbind throws here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slaveDetailLayout = null;

    this.saveAndModifyView.setOnClickListener(null);
    this.saveAndModifyView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
  }
}
