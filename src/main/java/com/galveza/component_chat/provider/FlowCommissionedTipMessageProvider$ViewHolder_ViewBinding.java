/*
 * Fills FlowCommissionedTipMessageProvider.ViewHolder's contentTv from a view by id, and clears it
 * on unbind. It keeps the holder so unbind can null the field.
 */
package com.galveza.component_chat.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_chat.R;

public class FlowCommissionedTipMessageProvider$ViewHolder_ViewBinding implements Unbinder {
  private FlowCommissionedTipMessageProvider.ViewHolder target;

  @UiThread
  public FlowCommissionedTipMessageProvider$ViewHolder_ViewBinding(FlowCommissionedTipMessageProvider.ViewHolder target, View source) {
    this.target = target;

    // Looks the TextView up by item_flow_refuse_or_accept_message_msg and requires that it exist
    // with that type.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_flow_refuse_or_accept_message_msg, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowCommissionedTipMessageProvider.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
