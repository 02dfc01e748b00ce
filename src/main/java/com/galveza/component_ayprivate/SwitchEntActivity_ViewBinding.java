/*
 * Binds the enterprise-switching screen's RecyclerView field by id, and on unbind() nulls it,
 * throwing if unbind() already ran.
 */
package com.galveza.component_ayprivate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwitchEntActivity_ViewBinding implements Unbinder {
  private SwitchEntActivity target;

  public SwitchEntActivity_ViewBinding(SwitchEntActivity target) {
    // The root is the window's decor view, so call this only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchEntActivity_ViewBinding(SwitchEntActivity target, View source) {
    this.target = target;

    target.switchEntRcv = Utils.findRequiredViewAsType(source, R.id.switch_ent_rcv, "field 'switchEntRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchEntActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.switchEntRcv = null;
  }
}
