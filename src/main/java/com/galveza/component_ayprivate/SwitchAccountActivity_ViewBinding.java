/*
 * Binds the account-switching screen's RecyclerView field by id and nulls it on unbind(), which
 * throws if the bindings were already cleared.
 */
package com.galveza.component_ayprivate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwitchAccountActivity_ViewBinding implements Unbinder {
  private SwitchAccountActivity target;

  public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target) {
    // The decor view must already contain the inflated layout, or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SwitchAccountActivity_ViewBinding(SwitchAccountActivity target, View source) {
    this.target = target;

    target.switchAccountRcv = Utils.findRequiredViewAsType(source, R.id.switch_account_rcv, "field 'switchAccountRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.switchAccountRcv = null;
  }
}
