/*
 * Binds the email screen's views into BindEmailActivity: the send-code label, a divider, the
 * address and code inputs and the complete button. The send-code label and the button both forward
 * clicks through a debouncing listener to the activity's single onClick, which must tell them
 * apart by the clicked view. unbind nulls the activity fields, then detaches both listeners
 * through the views kept in getSmsView and completeView, and it throws if called twice.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  /**
   * Kept so that unbind can still remove the listener after the activity field has been nulled.
   */
  private View getSmsView;

  private View completeView;

  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_email_get_sms_tv, "field 'bindEmailGetSmsTv' and method 'onClick'");
    target.bindEmailGetSmsTv = Utils.castView(view, R.id.bind_email_get_sms_tv, "field 'bindEmailGetSmsTv'", TextView.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No type is given, so the divider is stored as a plain View without a cast check.
    target.bindEmailDivider = Utils.findRequiredView(source, R.id.bind_email_divider, "field 'bindEmailDivider'");
    target.bindEmailEmailAddressEt = Utils.findRequiredViewAsType(source, R.id.bind_email_email_address_et, "field 'bindEmailEmailAddressEt'", EditText.class);
    target.bindEmailSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.bind_email_sms_code_et, "field 'bindEmailSmsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_email_complete_bt, "field 'bindEmailCompleteBt' and method 'onClick'");
    target.bindEmailCompleteBt = Utils.castView(view, R.id.bind_email_complete_bt, "field 'bindEmailCompleteBt'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindEmailGetSmsTv = null;
    target.bindEmailDivider = null;
    target.bindEmailEmailAddressEt = null;
    target.bindEmailSmsCodeEt = null;
    target.bindEmailCompleteBt = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
