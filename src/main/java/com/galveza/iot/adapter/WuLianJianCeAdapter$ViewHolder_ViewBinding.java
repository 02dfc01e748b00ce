/*
 * Connects the icon and three text fields of WuLianJianCeAdapter.ViewHolder to views in an
 * inflated row and clears them on unbind. ButterKnife.bind finds this class by the holder's binary
 * name plus _ViewBinding.
 */
package com.galveza.iot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;

public class WuLianJianCeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WuLianJianCeAdapter.ViewHolder target;

  public WuLianJianCeAdapter$ViewHolder_ViewBinding(WuLianJianCeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the quoted text names the field in
    // the error.
    target.iconId = Utils.findRequiredViewAsType(source, R.id.item_wulian_jiance_name_img, "field 'iconId'", ImageView.class);
    target.jianceName = Utils.findRequiredViewAsType(source, R.id.item_wulian_jiance_name, "field 'jianceName'", TextView.class);
    target.jianceTime = Utils.findRequiredViewAsType(source, R.id.item_wulian_jiance_time, "field 'jianceTime'", TextView.class);
    target.jianceWendu = Utils.findRequiredViewAsType(source, R.id.item_jiance_creat_time, "field 'jianceWendu'", TextView.class);
  }

  @Override
  public void unbind() {
    WuLianJianCeAdapter.ViewHolder target = this.target;
    // Null target signals a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconId = null;
    target.jianceName = null;
    target.jianceTime = null;
    target.jianceWendu = null;
  }
}
