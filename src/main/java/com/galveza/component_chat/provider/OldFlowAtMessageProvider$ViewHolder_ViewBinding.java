/*
 * Binds each view field of the flow-mention message holder to its child view in an inflated item
 * layout, and detaches them again. The constructor looks up every required id in the given root
 * view, casts it to the field's type and assigns it. unbind nulls the stored holder first and then
 * every field, so the binding can be cleared only once.
 */
package com.galveza.component_chat.provider;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.EllipsizeText;
import com.galveza.component_chat.R;
import com.galveza.fontlib.DynamicIconTextView;

public class OldFlowAtMessageProvider$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private OldFlowAtMessageProvider.ViewHolder target;

  public OldFlowAtMessageProvider$ViewHolder_ViewBinding(OldFlowAtMessageProvider.ViewHolder target, View view) {
    this.target = target;
    // The quoted field description ends up in ButterKnife's error message when the id is missing
    // or the view has the wrong type.
    target.item_bg = Utils.findRequiredViewAsType(view, R.id.item_bg, "field \'item_bg\'", FrameLayout.class);
    target.atContentTv = Utils.findRequiredViewAsType(view, R.id.item_flow_at_message_atContent, "field \'atContentTv\'", EllipsizeText.class);
    target.img = Utils.findRequiredViewAsType(view, R.id.item_flow_at_message_img, "field \'img\'", DynamicIconTextView.class);
    target.mainFieldTv = Utils.findRequiredViewAsType(view, R.id.item_flow_at_message_mainField, "field \'mainFieldTv\'", TextView.class);
    target.createByTv = Utils.findRequiredViewAsType(view, R.id.item_flow_at_message_createBy, "field \'createByTv\'", TextView.class);
    target.nodeTv = Utils.findRequiredViewAsType(view, R.id.item_flow_at_message_node, "field \'nodeTv\'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(view, R.id.item_flow_at_message_time, "field \'timeTv\'", TextView.class);
    target.layoutEnt = Utils.findRequiredViewAsType(view, R.id.layout_ent, "field \'layoutEnt\'", LinearLayout.class);
    target.entName = Utils.findRequiredViewAsType(view, R.id.ent_name, "field \'entName\'", TextView.class);
  }

  @Override
  public void unbind() {
    // Local copy so the fields can still be cleared after the member reference is reset below.
    OldFlowAtMessageProvider.ViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Reset before clearing the fields, so a second unbind call hits the check above and throws.
    this.target = null;
    target.item_bg = null;
    target.atContentTv = null;
    target.img = null;
    target.mainFieldTv = null;
    target.createByTv = null;
    target.nodeTv = null;
    target.timeTv = null;
    target.layoutEnt = null;
    target.entName = null;
  }
}
