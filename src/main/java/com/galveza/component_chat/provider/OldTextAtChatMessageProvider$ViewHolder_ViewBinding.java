/*
 * Connects the text-mention holder's nine fields to their views in an inflated item layout and
 * releases them on unbind. The constructor requires every id to be present, casts each view to its
 * field's type and assigns it. unbind nulls the stored holder reference before the fields, so only
 * the first call succeeds and later calls throw.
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

public class OldTextAtChatMessageProvider$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; null after unbind, which the check in unbind uses to reject a second
   * call.
   */
  private OldTextAtChatMessageProvider.ViewHolder target;

  public OldTextAtChatMessageProvider$ViewHolder_ViewBinding(OldTextAtChatMessageProvider.ViewHolder target, View view) {
    this.target = target;
    // The quoted field description appears in ButterKnife's error when the id cannot be found or
    // the view cannot be cast.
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
    // Kept in a local so the fields can be cleared after the member reference has been reset.
    OldTextAtChatMessageProvider.ViewHolder target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Cleared before the fields so a repeated unbind reaches the exception above.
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
