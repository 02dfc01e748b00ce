/*
 * Connects the two text fields of WuLianJianKongAdapter.ViewHolder to views in an inflated row and
 * clears them on unbind. ButterKnife.bind finds this class by the holder's binary name plus
 * _ViewBinding.
 */
package com.galveza.iot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;

public class WuLianJianKongAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WuLianJianKongAdapter.ViewHolder target;

  public WuLianJianKongAdapter$ViewHolder_ViewBinding(WuLianJianKongAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in item_wulian_jiankong_name, otherwise construction throws.
    target.jiankongName = Utils.findRequiredViewAsType(source, R.id.item_wulian_jiankong_name, "field 'jiankongName'", TextView.class);
    target.jiankongTime = Utils.findRequiredViewAsType(source, R.id.item_wulian_jiankong_people, "field 'jiankongTime'", TextView.class);
  }

  @Override
  public void unbind() {
    WuLianJianKongAdapter.ViewHolder target = this.target;
    // Null target means the fields were already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiankongName = null;
    target.jiankongTime = null;
  }
}
