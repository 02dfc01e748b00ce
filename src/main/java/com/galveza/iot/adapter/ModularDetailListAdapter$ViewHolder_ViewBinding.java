/*
 * Connects the three row views of ModularDetailListAdapter.ViewHolder to its fields, and clears
 * them again on unbind.
 */
package com.galveza.iot.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.iot.R;
import com.galveza.view.CornerImageView;

public class ModularDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModularDetailListAdapter.ViewHolder target;

  @UiThread
  public ModularDetailListAdapter$ViewHolder_ViewBinding(ModularDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the row or
    // the view found has another type.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name_img, "field 'iconImage'", CornerImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_name, "field 'companyName'", TextView.class);
    target.companyPeople = Utils.findRequiredViewAsType(source, R.id.item_wulian_company_people, "field 'companyPeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModularDetailListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. The target is dropped first so this binding no longer holds the
    // holder, then each field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.companyName = null;
    target.companyPeople = null;
  }
}
