/*
 * Binds the phone step's eight view fields and clears them on unbind: the phone and code inputs
 * with their warnings and delete controls, the get-code control, and the next button. unbind nulls
 * target first, so a repeated call throws IllegalStateException.
 */
package com.galveza.component_login.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;
import com.galveza.component_login.view.PhoneEditView;

public class RegisterStepPhoneFragment_ViewBinding implements Unbinder {
  private RegisterStepPhoneFragment target;

  public RegisterStepPhoneFragment_ViewBinding(RegisterStepPhoneFragment target, View source) {
    this.target = target;

    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", PhoneEditView.class);
    // Bound as a TextView, so the view under get_code_btn may be any TextView subclass, a Button
    // included.
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.get_code_btn, "field 'getCodeBtn'", TextView.class);
    target.phoneWarning = Utils.findRequiredViewAsType(source, R.id.phone_warning, "field 'phoneWarning'", TextView.class);
    // Both delete controls use findRequiredView with no type check, so any View under those IDs is
    // accepted. The other fields must match their declared classes or binding fails.
    target.phoneDelete = Utils.findRequiredView(source, R.id.phone_delete, "field 'phoneDelete'");
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    target.codeDelete = Utils.findRequiredView(source, R.id.code_delete, "field 'codeDelete'");
    target.codeWarning = Utils.findRequiredViewAsType(source, R.id.code_warning, "field 'codeWarning'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterStepPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.getCodeBtn = null;
    target.phoneWarning = null;
    target.phoneDelete = null;
    target.codeEdit = null;
    target.codeDelete = null;
    target.codeWarning = null;
    target.nextBtn = null;
  }
}
