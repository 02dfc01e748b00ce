/*
 * Binds the five views of one account row into the row holder's fields by resource id, and clears
 * them again on unbind. The adapter's holder creates this binding when it is built, so every row
 * holder has its fields set before any data is bound to it. Calling unbind twice on the same
 * binding throws.
 */
package com.galveza.component_ayprivate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_ayprivate.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class SwitchAccountAdapter$SwitchAccountViewHolder_ViewBinding implements Unbinder {
  private SwitchAccountAdapter.SwitchAccountViewHolder target;

  /**
   * source is the row's inflated item view; each lookup fails if its id is absent there or the
   * view has another class.
   */
  public SwitchAccountAdapter$SwitchAccountViewHolder_ViewBinding(SwitchAccountAdapter.SwitchAccountViewHolder target,
      View source) {
    this.target = target;

    target.itemSwitchAccountHeaderIv = Utils.findRequiredViewAsType(source, R.id.item_switch_account_header_iv, "field 'itemSwitchAccountHeaderIv'", FbImageView.class);
    target.itemSwitchAccountSelectedIv = Utils.findRequiredViewAsType(source, R.id.item_switch_account_selected_iv, "field 'itemSwitchAccountSelectedIv'", ImageView.class);
    target.itemSwitchAccountNameTv = Utils.findRequiredViewAsType(source, R.id.item_switch_account_name_tv, "field 'itemSwitchAccountNameTv'", TextView.class);
    target.itemSwitchAccountGroupNameTv = Utils.findRequiredViewAsType(source, R.id.item_switch_account_group_name_tv, "field 'itemSwitchAccountGroupNameTv'", TextView.class);
    target.itemSwitchAccountGroupTypeTv = Utils.findRequiredViewAsType(source, R.id.item_switch_account_group_type_tv, "field 'itemSwitchAccountGroupTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchAccountAdapter.SwitchAccountViewHolder target = this.target;
    // target is set to null just below, so only the first unbind gets past this check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The avatar and selection mark are cleared along with the three text fields.
    target.itemSwitchAccountHeaderIv = null;
    target.itemSwitchAccountSelectedIv = null;
    target.itemSwitchAccountNameTv = null;
    target.itemSwitchAccountGroupNameTv = null;
    target.itemSwitchAccountGroupTypeTv = null;
  }
}
