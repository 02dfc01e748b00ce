/*
 * Binds the four views of one company row into the row holder's fields by resource id, and nulls
 * them on unbind. The holder creates this binding in its constructor.
 */
package com.galveza.component_ayprivate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_ayprivate.R;
import com.galveza.fontlib.IconTextView;

public class SwitchEntAdapter$SwitchEntViewHolder_ViewBinding implements Unbinder {
  private SwitchEntAdapter.SwitchEntViewHolder target;

  public SwitchEntAdapter$SwitchEntViewHolder_ViewBinding(SwitchEntAdapter.SwitchEntViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the row or the view has another class.
    target.itemSwitchEntSelectedIv = Utils.findRequiredViewAsType(source, R.id.item_switch_ent_selected_iv, "field 'itemSwitchEntSelectedIv'", ImageView.class);
    target.itemSwitchEntNameTv = Utils.findRequiredViewAsType(source, R.id.item_switch_ent_name_tv, "field 'itemSwitchEntNameTv'", TextView.class);
    target.iconSwitchEnt = Utils.findRequiredViewAsType(source, R.id.icon_switch_ent, "field 'iconSwitchEnt'", IconTextView.class);
    // The divider is bound as a plain View, with no class check.
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
  }

  @Override
  public void unbind() {
    SwitchEntAdapter.SwitchEntViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind hit the throw above.
    this.target = null;

    target.itemSwitchEntSelectedIv = null;
    target.itemSwitchEntNameTv = null;
    target.iconSwitchEnt = null;
    target.bottom_line = null;
  }
}
