/*
 * Connects four view fields of SensorStatusListAdapter.ViewHolder to views in an inflated row and
 * clears them on unbind. ButterKnife.bind locates this class by the holder's binary name plus
 * _ViewBinding.
 */
package com.galveza.iot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;
import com.galveza.view.CornerImageView;

public class SensorStatusListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SensorStatusListAdapter.ViewHolder target;

  public SensorStatusListAdapter$ViewHolder_ViewBinding(SensorStatusListAdapter.ViewHolder target, View source) {
    this.target = target;

    // These ids must be present in item_device_status_list. item_offtime_time from that layout is
    // not looked up here, so this holder never touches it.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name_img, "field 'iconImage'", CornerImageView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name, "field 'deviceName'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_people, "field 'companyName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.item_company_creat_time, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    SensorStatusListAdapter.ViewHolder target = this.target;
    // Null target means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.deviceName = null;
    target.companyName = null;
    target.status = null;
  }
}
