/*
 * Binds a FlowSuperEditActivity's RecyclerView and its cancel and save buttons into fields, with
 * no listeners, and unbind sets those three fields to null again.
 */
package com.altano.coreflow.workflow;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;

public class FlowSuperEditActivity_ViewBinding implements Unbinder {
  private FlowSuperEditActivity target;

  public FlowSuperEditActivity_ViewBinding(FlowSuperEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowSuperEditActivity_ViewBinding(FlowSuperEditActivity target, View source) {
    this.target = target;

    target.contentRecycleView = Utils.findRequiredViewAsType(source, R.id.activity_wf_super_edit_content, "field 'contentRecycleView'", RecyclerView.class);
    // The buttons get no listeners from this binding, only their fields.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.activity_wf_super_edit_cancel, "field 'cancelBtn'", Button.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.activity_wf_super_edit_save, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    FlowSuperEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.contentRecycleView = null;
    target.cancelBtn = null;
    target.saveBtn = null;
  }
}
