/*
 * Binds an InfoSlaveNewActivity to its layout. It fills slaveNewLayout and attaches debounced
 * click listeners to the save and save-and-create buttons, and both listeners call target.onClick.
 * The button views are kept here only so unbind can remove their listeners; unbind also nulls
 * slaveNewLayout and refuses to run twice.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class InfoSlaveNewActivity_ViewBinding implements Unbinder {
  private InfoSlaveNewActivity target;
  private View saveView;
  private View saveAndCreateView;

  public InfoSlaveNewActivity_ViewBinding(InfoSlaveNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoSlaveNewActivity_ViewBinding(InfoSlaveNewActivity target, View source) {
    // target is stored first because unbind reads it to tell whether the bindings are still live.
    this.target = target;

    target.slaveNewLayout = Utils.findRequiredViewAsType(source, R.id.slave_new_layout, "field 'slaveNewLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.slave_new_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slave_new_saveAndCreate, "method 'onClick'");
    saveAndCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoSlaveNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind fails at the null check instead of touching
    // released views.
    this.target = null;

    target.slaveNewLayout = null;

    this.saveView.setOnClickListener(null);
    this.saveView = null;
    this.saveAndCreateView.setOnClickListener(null);
    this.saveAndCreateView = null;
  }
}
