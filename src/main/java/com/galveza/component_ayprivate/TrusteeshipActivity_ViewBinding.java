/*
 * Connects the trusteeship screen's switch button and target item view to the activity's fields by
 * id, casting each to its field's type. unbind() nulls both and throws if called twice.
 */
package com.galveza.component_ayprivate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.appresource.view.AYItemView;
import com.kyleduo.switchbutton.SwitchButton;

public class TrusteeshipActivity_ViewBinding implements Unbinder {
  private TrusteeshipActivity target;

  public TrusteeshipActivity_ViewBinding(TrusteeshipActivity target) {
    // The decor view is used as the root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public TrusteeshipActivity_ViewBinding(TrusteeshipActivity target, View source) {
    this.target = target;

    target.slideBtn = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_trusteeship_open, "field 'slideBtn'", SwitchButton.class);
    target.targetView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_trusteeship_target, "field 'targetView'", AYItemView.class);
  }

  @Override
  public void unbind() {
    TrusteeshipActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.slideBtn = null;
    target.targetView = null;
  }
}
