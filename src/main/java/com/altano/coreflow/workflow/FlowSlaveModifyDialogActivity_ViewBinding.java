/*
 * Binds a FlowSlaveModifyDialogActivity's root layout, detail layout and its cancel and commit
 * buttons into fields. Both buttons get debounced listeners that forward to onClick(View). Each
 * button view is also kept here so unbind can detach its listener after it sets the four fields to
 * null. unbind may be called once only.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowSlaveModifyDialogActivity_ViewBinding implements Unbinder {
  private FlowSlaveModifyDialogActivity target;

  /**
   * These hold the same views as cancelButton and commitButton, but stay in this binding so the
   * listeners can still be removed after the activity fields are cleared.
   */
  private View viewCancel;

  private View viewCommit;

  public FlowSlaveModifyDialogActivity_ViewBinding(FlowSlaveModifyDialogActivity target) {
    // The decor view is the search root, so the dialog's content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FlowSlaveModifyDialogActivity_ViewBinding(final FlowSlaveModifyDialogActivity target,
      View source) {
    this.target = target;

    target.infoSlaveItemRootView = Utils.findRequiredViewAsType(source, R.id.view_slave_item_root, "field 'infoSlaveItemRootView'", LinearLayout.class);
    target.slaveDetailLayout = Utils.findRequiredViewAsType(source, R.id.slave_detail_layout, "field 'slaveDetailLayout'", LinearLayout.class);
    View view;
    // Found once and then cast, so a single lookup fills both the field and the listener.
    view = Utils.findRequiredView(source, R.id.view_slave_modify_operate_cancel, "field 'cancelButton' and method 'onClick'");
    target.cancelButton = Utils.castView(view, R.id.view_slave_modify_operate_cancel, "field 'cancelButton'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Cancel and commit share this handler, so onClick must tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_slave_modify_operate_commit, "field 'commitButton' and method 'onClick'");
    target.commitButton = Utils.castView(view, R.id.view_slave_modify_operate_commit, "field 'commitButton'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowSlaveModifyDialogActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields are cleared before the listeners, and the listeners use the local views saved
    // here, not these fields.
    target.infoSlaveItemRootView = null;
    target.slaveDetailLayout = null;
    target.cancelButton = null;
    target.commitButton = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
