/*
 * Binds the feedback screen's single WebView into AdviceBackActivity.webView and clears that field
 * on unbind; no click listeners are attached, so unbinding only nulls the field.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdviceBackActivity_ViewBinding implements Unbinder {
  private AdviceBackActivity target;

  public AdviceBackActivity_ViewBinding(AdviceBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviceBackActivity_ViewBinding(AdviceBackActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AdviceBackActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
