/*
 * Binds the retry and cancel TextViews of QrcodeResultFailedActivity to their layout ids, and
 * unbind sets them back to null. The one-argument constructor looks the views up in the activity's
 * decor view. unbind clears target first, so a second call throws IllegalStateException.
 */
package com.android.ayplatform.activity.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.ayplatform.R;

public class QrcodeResultFailedActivity_ViewBinding implements Unbinder {
  private QrcodeResultFailedActivity target;

  public QrcodeResultFailedActivity_ViewBinding(QrcodeResultFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrcodeResultFailedActivity_ViewBinding(QrcodeResultFailedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, naming the field in
    // its message.
    target.retryView = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_result_retry, "field 'retryView'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_result_cancel, "field 'cancelView'", TextView.class);
  }

  @Override
  public void unbind() {
    QrcodeResultFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryView = null;
    target.cancelView = null;
  }
}
