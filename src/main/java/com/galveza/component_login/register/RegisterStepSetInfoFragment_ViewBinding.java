/*
 * Binds the set-info step's nineteen view fields and clears them on unbind. These cover the
 * password, name, company and invite-code inputs with their warnings and delete icons, the invite
 * switch, the layouts has_invite_layout and no_invite_layout, the company and job labels, the
 * agreement link, the next button and a placeholder. Each required lookup throws if its ID is
 * absent or the view is not of the listed type.
 */
package com.galveza.component_login.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.galveza.component_login.R;

public class RegisterStepSetInfoFragment_ViewBinding implements Unbinder {
  private RegisterStepSetInfoFragment target;

  public RegisterStepSetInfoFragment_ViewBinding(RegisterStepSetInfoFragment target, View source) {
    this.target = target;

    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.passwordSelect = Utils.findRequiredViewAsType(source, R.id.password_select, "field 'passwordSelect'", ImageView.class);
    target.passwordWarning = Utils.findRequiredViewAsType(source, R.id.password_warning, "field 'passwordWarning'", TextView.class);
    // The view under name_edit must be an AppCompatEditText or a subclass; the other inputs only
    // need to be an EditText.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", AppCompatEditText.class);
    target.nameWarning = Utils.findRequiredViewAsType(source, R.id.name_warning, "field 'nameWarning'", TextView.class);
    // invite_switch must be the imported SwitchButton type, not a platform switch, or the cast
    // fails.
    target.inviteSwitch = Utils.findRequiredViewAsType(source, R.id.invite_switch, "field 'inviteSwitch'", SwitchButton.class);
    target.companyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'companyEdit'", EditText.class);
    target.companyWarning = Utils.findRequiredViewAsType(source, R.id.company_warning, "field 'companyWarning'", TextView.class);
    target.noInviteLayout = Utils.findRequiredViewAsType(source, R.id.no_invite_layout, "field 'noInviteLayout'", LinearLayout.class);
    target.inviteCodeEdit = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'inviteCodeEdit'", EditText.class);
    target.inviteDelete = Utils.findRequiredViewAsType(source, R.id.invite_delete, "field 'inviteDelete'", ImageView.class);
    target.inviteCodeWarning = Utils.findRequiredViewAsType(source, R.id.invite_code_warning, "field 'inviteCodeWarning'", TextView.class);
    // companyText, jobText and agreementLink are typed as AppCompatTextView, so their views must
    // be that class or a subclass.
    target.companyText = Utils.findRequiredViewAsType(source, R.id.company_text, "field 'companyText'", AppCompatTextView.class);
    target.jobText = Utils.findRequiredViewAsType(source, R.id.job_text, "field 'jobText'", AppCompatTextView.class);
    target.hasInviteLayout = Utils.findRequiredViewAsType(source, R.id.has_invite_layout, "field 'hasInviteLayout'", LinearLayout.class);
    target.agreementLink = Utils.findRequiredViewAsType(source, R.id.agreement_link, "field 'agreementLink'", AppCompatTextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.passwordDelete = Utils.findRequiredViewAsType(source, R.id.password_delete, "field 'passwordDelete'", ImageView.class);
    // The view under place_holder_view must be a TextView for the cast to succeed.
    target.placeHolderView = Utils.findRequiredViewAsType(source, R.id.place_holder_view, "field 'placeHolderView'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterStepSetInfoFragment target = this.target;
    // The local copy lets the method null the shared reference before clearing the nineteen
    // fields, so a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEdit = null;
    target.passwordSelect = null;
    target.passwordWarning = null;
    target.nameEdit = null;
    target.nameWarning = null;
    target.inviteSwitch = null;
    target.companyEdit = null;
    target.companyWarning = null;
    target.noInviteLayout = null;
    target.inviteCodeEdit = null;
    target.inviteDelete = null;
    target.inviteCodeWarning = null;
    target.companyText = null;
    target.jobText = null;
    target.hasInviteLayout = null;
    target.agreementLink = null;
    target.nextBtn = null;
    target.passwordDelete = null;
    // After this last assignment the fragment holds none of the views bound above.
    target.placeHolderView = null;
  }
}
