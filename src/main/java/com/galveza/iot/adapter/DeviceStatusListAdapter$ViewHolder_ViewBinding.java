/*
 * Connects the five view fields of DeviceStatusListAdapter.ViewHolder to views in an inflated row
 * and clears them on unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus _ViewBinding.
 */
package com.galveza.iot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;
import com.galveza.view.CornerImageView;

public class DeviceStatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceStatusListAdapter.ViewHolder target;

  public DeviceStatusListAdapter$ViewHolder_ViewBinding(DeviceStatusListAdapter.ViewHolder target, View source) {
    this.target = target;

    // These ids must match the @BindView annotations on the holder and must exist in
    // item_device_status_list. A missing id or wrong view class throws here.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name_img, "field 'iconImage'", CornerImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name, "field 'deviceName'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_people, "field 'companyName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_company_creat_time, "field 'status'", TextView.class);
    target.offTime = Utils.findRequiredViewAsType(source, R.id.item_offtime_time, "field 'offTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceStatusListAdapter.ViewHolder target = this.target;
    // A cleared target marks the binding as already undone, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.deviceName = null;
    target.companyName = null;
    target.status = null;
    target.offTime = null;
  }
}
