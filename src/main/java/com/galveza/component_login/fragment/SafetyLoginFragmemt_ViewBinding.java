/*
 * Connects a SafetyLoginFragmemt to seven views found under source by id and releases them in
 * unbind. Each lookup checks the view's type, so a missing or mismatched view throws during
 * construction. unbind clears the stored fragment first and then nulls the same seven fields, so
 * it can run only once.
 */
package com.galveza.component_login.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class SafetyLoginFragmemt_ViewBinding implements Unbinder {
  private SafetyLoginFragmemt target;

  public SafetyLoginFragmemt_ViewBinding(SafetyLoginFragmemt target, View source) {
    this.target = target;

    target.fb_login_icon = Utils.findRequiredViewAsType(source, R.id.fb_login_icon, "field 'fb_login_icon'", FbImageView.class);
    // cardNumAuto and Pass are the ids LoginFragment also binds, but here they are checked as
    // AutoCompleteTextView and EditText, so this fragment's layout decides which types pass.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.cardNumAuto, "field 'mUserName'", AutoCompleteTextView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.Pass, "field 'mPwd'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.login, "field 'submit'", Button.class);
    target.rememberUser = Utils.findRequiredViewAsType(source, R.id.remember_user, "field 'rememberUser'", CheckBox.class);
    target.login_info = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'login_info'", RelativeLayout.class);
    target.passCancle = Utils.findRequiredViewAsType(source, R.id.password_cancle, "field 'passCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    SafetyLoginFragmemt target = this.target;
    // Throws on a repeated call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fb_login_icon = null;
    target.mUserName = null;
    target.mPwd = null;
    target.submit = null;
    target.rememberUser = null;
    target.login_info = null;
    target.passCancle = null;
  }
}
