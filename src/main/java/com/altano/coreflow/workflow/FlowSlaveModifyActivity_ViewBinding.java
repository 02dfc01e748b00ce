/*
 * Binds a FlowSlaveModifyActivity's detail layout into its field and attaches debounced listeners
 * to two buttons, both calling onClick(View). The button views are kept only so unbind can remove
 * their listeners after it sets the layout field to null.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowSlaveModifyActivity_ViewBinding implements Unbinder {
  private FlowSlaveModifyActivity target;

  /**
   * Neither button has an activity field; these references exist only to detach the listeners in
   * unbind.
   */
  private View viewSaveAndModify;

  private View viewSave;

  public FlowSlaveModifyActivity_ViewBinding(FlowSlaveModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowSlaveModifyActivity_ViewBinding(final FlowSlaveModifyActivity target, View source) {
    this.target = target;

    target.slaveDetailLayout = Utils.findRequiredViewAsType(source, R.id.slave_detail_layout, "field 'slaveDetailLayout'", LinearLayout.class);
    View view;
    // Looked up only for its click, so the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.slave_modify_saveAndModify, "method 'onClick'");
    viewSaveAndModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick, so it must branch on v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slave_modify_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowSlaveModifyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.slaveDetailLayout = null;

    // Removing the listeners drops the captured activity reference held by these views.
    viewSaveAndModify.setOnClickListener(null);
    viewSaveAndModify = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
