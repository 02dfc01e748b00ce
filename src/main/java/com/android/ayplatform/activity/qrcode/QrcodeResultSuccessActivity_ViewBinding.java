/*
 * Binds the submit, cancel and online prompt TextViews of QrcodeResultSuccessActivity to their
 * layout ids, and unbind sets them back to null. With one argument the views are found in the
 * activity's decor view. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.android.ayplatform.activity.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.ayplatform.R;

public class QrcodeResultSuccessActivity_ViewBinding implements Unbinder {
  private QrcodeResultSuccessActivity target;

  public QrcodeResultSuccessActivity_ViewBinding(QrcodeResultSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrcodeResultSuccessActivity_ViewBinding(QrcodeResultSuccessActivity target, View source) {
    this.target = target;

    target.submitView = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_result_submit, "field 'submitView'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_result_cancel, "field 'cancelView'", TextView.class);
    // Each lookup throws if its id is missing or holds another view type; the quoted string names
    // the field in that message.
    target.onLineTextView = Utils.findRequiredViewAsType(source, R.id.mobile_online_login, "field 'onLineTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    QrcodeResultSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitView = null;
    target.cancelView = null;
    target.onLineTextView = null;
  }
}
