/*
 * Connects a HorHolder's icon and title fields to the tv_icon and tv_title views inside its row,
 * failing if either view is absent or of another type. unbind nulls both fields and drops the
 * holder reference, so a second unbind throws IllegalStateException.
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

public class InfoCommonOperateView$HorHolder_ViewBinding implements Unbinder {
  private InfoCommonOperateView.HorHolder target;

  @UiThread
  public InfoCommonOperateView$HorHolder_ViewBinding(InfoCommonOperateView.HorHolder target,
      View source) {
    this.target = target;

    target.iconImg = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'iconImg'", IconTextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoCommonOperateView.HorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the null check above.
    this.target = null;

    target.iconImg = null;
    target.nameTv = null;
  }
}
