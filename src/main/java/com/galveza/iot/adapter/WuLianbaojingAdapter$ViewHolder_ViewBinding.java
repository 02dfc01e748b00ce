/*
 * Assigns the alarm row's image and four text views to a WuLianbaojingAdapter.ViewHolder's fields,
 * and clears them again on unbind. The constructor looks up each view in the row by resource id,
 * and unbind nulls the same five fields.
 */
package com.galveza.iot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;

public class WuLianbaojingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WuLianbaojingAdapter.ViewHolder target;

  /**
   * Each lookup is required and typed: a missing id or a view of another class fails here, and the
   * quoted field name tells which one.
   */
  public WuLianbaojingAdapter$ViewHolder_ViewBinding(WuLianbaojingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iconId = Utils.findRequiredViewAsType(source, R.id.item_wulian_baojing_name_img, "field 'iconId'", ImageView.class);
    target.baojingName = Utils.findRequiredViewAsType(source, R.id.item_wulian_baojing_name, "field 'baojingName'", TextView.class);
    target.baojingTime = Utils.findRequiredViewAsType(source, R.id.item_wulian_baojing_time, "field 'baojingTime'", TextView.class);
    target.baojingConfirm = Utils.findRequiredViewAsType(source, R.id.item_wulian_baojing_confirm, "field 'baojingConfirm'", TextView.class);
    target.baojingReason = Utils.findRequiredViewAsType(source, R.id.item_baojing_creat_reason, "field 'baojingReason'", TextView.class);
  }

  @Override
  public void unbind() {
    WuLianbaojingAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconId = null;
    target.baojingName = null;
    target.baojingTime = null;
    target.baojingConfirm = null;
    target.baojingReason = null;
  }
}
