/*
 * Attaches the notify screen's text input and submit button to the activity's fields by id, and
 * nulls both fields on unbind(), which throws if called a second time.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.view.AYEditText;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  public NotifyActivity_ViewBinding(NotifyActivity target) {
    // The decor view is the root, so this must run after the layout is inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public NotifyActivity_ViewBinding(NotifyActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.activity_notify_et, "field 'contentView'", AYEditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.activity_notify_submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    NotifyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.contentView = null;
    target.submit = null;
  }
}
