/*
 * Binds a FlowSlaveNewActivity's new-row layout and attaches debounced listeners to its save and
 * save-and-create buttons, both calling onClick(View). The buttons have no activity fields; they
 * are held here so unbind can detach them.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowSlaveNewActivity_ViewBinding implements Unbinder {
  private FlowSlaveNewActivity target;

  private View viewSave;

  private View viewSaveAndCreate;

  /**
   * Searches the window's decor view, which needs the content view to be set already.
   */
  public FlowSlaveNewActivity_ViewBinding(FlowSlaveNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowSlaveNewActivity_ViewBinding(final FlowSlaveNewActivity target, View source) {
    this.target = target;

    target.slaveNewLayout = Utils.findRequiredViewAsType(source, R.id.slave_new_layout, "field 'slaveNewLayout'", LinearLayout.class);
    View view;
    // Bound only for its click; the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.slave_new_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick, which must branch on v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.slave_new_saveAndCreate, "method 'onClick'");
    viewSaveAndCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowSlaveNewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.slaveNewLayout = null;

    // Clearing the listeners removes the captured activity reference from both buttons.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSaveAndCreate.setOnClickListener(null);
    viewSaveAndCreate = null;
  }
}
