/*
 * Connects the six view fields of CompanyNameAdapter.ViewHolder to views in an inflated row and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name plus _ViewBinding and builds it. The constructor then fills each field
 * by id.
 */
package com.galveza.iot.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;
import com.galveza.view.CornerImageView;

public class CompanyNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyNameAdapter.ViewHolder target;

  public CompanyNameAdapter$ViewHolder_ViewBinding(CompanyNameAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if source lacks the id or the view is of another class, and the
    // quoted text names the field in that error.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name_img, "field 'iconImage'", CornerImageView.class);
    target.policeCountBage = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_police_count_bag, "field 'policeCountBage'", RelativeLayout.class);
    target.policeCount = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_police_count, "field 'policeCount'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name, "field 'companyName'", TextView.class);
    target.companyPeople = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_people, "field 'companyPeople'", TextView.class);
    target.companyCreatTime = Utils.findRequiredViewAsType(source, R.id.item_company_creat_time, "field 'companyCreatTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyNameAdapter.ViewHolder target = this.target;
    // The target field doubles as the bound flag, so a second unbind finds null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.policeCountBage = null;
    target.policeCount = null;
    target.companyName = null;
    target.companyPeople = null;
    target.companyCreatTime = null;
  }
}
