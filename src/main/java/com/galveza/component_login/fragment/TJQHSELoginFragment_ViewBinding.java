/*
 * Connects a TJQHSELoginFragment to seven views under source and releases them in unbind, which
 * works only once. Each lookup is by id with a type check, so a missing or mismatched view throws
 * from the constructor and the fields after it stay unset.
 */
package com.galveza.component_login.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;
import com.galveza.component_login.view.BezierView;
import com.galveza.view.ScaleImageView.FbImageView;

public class TJQHSELoginFragment_ViewBinding implements Unbinder {
  private TJQHSELoginFragment target;

  public TJQHSELoginFragment_ViewBinding(TJQHSELoginFragment target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.cardNumAuto, "field 'mUserName'", AutoCompleteTextView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.Pass, "field 'mPwd'", EditText.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", FbImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.login, "field 'submit'", Button.class);
    target.logoText = Utils.findRequiredViewAsType(source, R.id.logoText, "field 'logoText'", TextView.class);
    target.login_info = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'login_info'", RelativeLayout.class);
    // The background must be the custom BezierView; TradeLoginFragment binds the same bezier_bg id
    // with the same type.
    target.bezier_bg = Utils.findRequiredViewAsType(source, R.id.bezier_bg, "field 'bezier_bg'", BezierView.class);
  }

  @Override
  public void unbind() {
    TJQHSELoginFragment target = this.target;
    // The first unbind nulls target, so a repeated call fails here rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same seven fields the constructor set, so none still points into the released
    // layout.
    target.mUserName = null;
    target.mPwd = null;
    target.circle = null;
    target.submit = null;
    target.logoText = null;
    target.login_info = null;
    target.bezier_bg = null;
  }
}
