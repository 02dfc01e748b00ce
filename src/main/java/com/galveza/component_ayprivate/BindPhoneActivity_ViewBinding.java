/*
 * Binds the phone screen's views into BindPhoneActivity: the send-code label, a divider, the
 * number and code inputs and the complete button. The send-code label and the button both forward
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept so that unbind can still remove the listener after the activity field has been nulled.
   */
  private View getSmsView;

  private View completeView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bind_phone_get_sms_tv, "field 'bindPhoneGetSmsTv' and method 'onClick'");
    target.bindPhoneGetSmsTv = Utils.castView(view, R.id.bind_phone_get_sms_tv, "field 'bindPhoneGetSmsTv'", TextView.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No type is given, so the divider is stored as a plain View without a cast check.
    target.bindPhoneDivider = Utils.findRequiredView(source, R.id.bind_phone_divider, "field 'bindPhoneDivider'");
    target.bindPhonePhoneNumberEt = Utils.findRequiredViewAsType(source, R.id.bind_phone_phone_number_et, "field 'bindPhonePhoneNumberEt'", EditText.class);
    target.bindPhoneSmsCodeEt = Utils.findRequiredViewAsType(source, R.id.bind_phone_sms_code_et, "field 'bindPhoneSmsCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_complete_bt, "field 'bindPhoneCompleteBt' and method 'onClick'");
    target.bindPhoneCompleteBt = Utils.castView(view, R.id.bind_phone_complete_bt, "field 'bindPhoneCompleteBt'", Button.class);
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
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindPhoneGetSmsTv = null;
    target.bindPhoneDivider = null;
    target.bindPhonePhoneNumberEt = null;
    target.bindPhoneSmsCodeEt = null;
    target.bindPhoneCompleteBt = null;

    // Removing the listeners drops the reference to the activity that each one captured.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
