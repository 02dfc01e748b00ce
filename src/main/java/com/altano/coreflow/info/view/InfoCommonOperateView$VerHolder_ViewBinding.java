/*
 * Connects a VerHolder's icon and name fields to the item_info_operate_img and
 * item_info_operate_name views inside its row, failing if either view is absent or of another
 * type. unbind nulls both fields and drops the holder reference, so a second unbind throws
 * IllegalStateException.
 */
package com.altano.coreflow.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class InfoCommonOperateView$VerHolder_ViewBinding implements Unbinder {
  private InfoCommonOperateView.VerHolder target;

  @UiThread
  public InfoCommonOperateView$VerHolder_ViewBinding(InfoCommonOperateView.VerHolder target,
      View source) {
    this.target = target;

    target.iconImg = Utils.findRequiredViewAsType(source, R.id.item_info_operate_img, "field 'iconImg'", IconTextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_info_operate_name, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCommonOperateView.VerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the null check above.
    this.target = null;

    target.iconImg = null;
    target.nameTv = null;
  }
}
