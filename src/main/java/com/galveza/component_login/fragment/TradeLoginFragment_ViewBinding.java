/*
 * Connects a TradeLoginFragment to its ten views and releases them in unbind; this is the object
 * ButterKnife.bind creates for that fragment. The constructor looks up each field's id under
 * source with a type check, so a missing or mistyped view throws before later fields are set.
 * unbind works once: it drops the fragment reference first, then nulls each field.
 */
package com.galveza.component_login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;
import com.galveza.component_login.view.BezierView;
import com.galveza.view.ScaleImageView.FbImageView;

public class TradeLoginFragment_ViewBinding implements Unbinder {
  private TradeLoginFragment target;

  public TradeLoginFragment_ViewBinding(TradeLoginFragment target, View source) {
    this.target = target;

    // Both text fields are checked as AppCompatEditText, matching the field types
    // TradeLoginFragment declares.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.cardNumAuto, "field 'mUserName'", AppCompatEditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.Pass, "field 'mPwd'", AppCompatEditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.login, "field 'submit'", Button.class);
    // Both checkbox ids are required like the rest, so fragment_login_trade must contain them or
    // binding fails.
    target.rememberUser = Utils.findRequiredViewAsType(source, R.id.remember_user, "field 'rememberUser'", CheckBox.class);
    target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'rememberPwd'", CheckBox.class);
    target.findPassword = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'findPassword'", TextView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", FbImageView.class);
    target.logoText = Utils.findRequiredViewAsType(source, R.id.logoText, "field 'logoText'", TextView.class);
    target.login_info = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'login_info'", RelativeLayout.class);
    target.bezier_bg = Utils.findRequiredViewAsType(source, R.id.bezier_bg, "field 'bezier_bg'", BezierView.class);
  }

  @Override
  public void unbind() {
    TradeLoginFragment target = this.target;
    // A repeated call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPwd = null;
    target.submit = null;
    target.rememberUser = null;
    target.rememberPwd = null;
    target.findPassword = null;
    target.circle = null;
    target.logoText = null;
    target.login_info = null;
    target.bezier_bg = null;
  }
}
