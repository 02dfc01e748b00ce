/*
 * Connects a LoginFragment to the views of an inflated layout and later disconnects it. The
 * constructor looks up each view under source by id, checks its type and writes it into the
 * matching LoginFragment field, so the fragment can use those fields only after construction.
 * unbind reverses this by nulling the same fields and works once per instance, because it clears
 * the stored target first.
 */
package com.galveza.component_login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;
import com.galveza.component_login.view.AYAutoCompleteView;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as released.
   */
  private LoginFragment target;

  /**
   * Every id must be found in source's view tree; lookups run in field order, and the first
   * missing or wrongly typed view throws, leaving the fields before it already assigned.
   */
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error message; the username box must be the
    // custom AYAutoCompleteView, not a plain EditText.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.cardNumAuto, "field 'mUserName'", AYAutoCompleteView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.Pass, "field 'mPwd'", AppCompatEditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.login, "field 'submit'", Button.class);
    target.registerAndpwdLayout = Utils.findRequiredViewAsType(source, R.id.login_register_pwd_layout, "field 'registerAndpwdLayout'", RelativeLayout.class);
    target.userRegister = Utils.findRequiredViewAsType(source, R.id.user_register, "field 'userRegister'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rlAgreement'", RelativeLayout.class);
    target.findPassword = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'findPassword'", TextView.class);
    // circle is checked as FbImageView, so the widget with this id in the layout must be that
    // class or a subclass for the cast to succeed.
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", FbImageView.class);
    target.login_info = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'login_info'", RelativeLayout.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.login_arrow_icon, "field 'arrowImageView'", ImageView.class);
    target.deleteIconTextView = Utils.findRequiredViewAsType(source, R.id.login_delete_icon, "field 'deleteIconTextView'", IconTextView.class);
    // Third-party login buttons: WeChat, Weibo and QQ here, then DingTalk, Feishu and work WeChat
    // at the end, each under its own ImageView id.
    target.weChatImageView = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'weChatImageView'", ImageView.class);
    target.weiBoImageView = Utils.findRequiredViewAsType(source, R.id.login_weibo, "field 'weiBoImageView'", ImageView.class);
    target.qqImageView = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'qqImageView'", ImageView.class);
    target.authLayout = Utils.findRequiredViewAsType(source, R.id.login_auth_layout, "field 'authLayout'", RelativeLayout.class);
    // The fragment root is checked as a ScrollView, so fragment_login_layout must be a ScrollView
    // or a subclass.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.fragment_login_layout, "field 'loginLayout'", ScrollView.class);
    target.loginRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_login_relative_layout, "field 'loginRelativeLayout'", RelativeLayout.class);
    target.loginUserNameArrowLayout = Utils.findRequiredViewAsType(source, R.id.login_arrow_icon_layout, "field 'loginUserNameArrowLayout'", RelativeLayout.class);
    target.loginUserNameDeleteLayout = Utils.findRequiredViewAsType(source, R.id.login_delete_icon_layout, "field 'loginUserNameDeleteLayout'", RelativeLayout.class);
    target.loginAuthTipsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.login_auth_tips_rl, "field 'loginAuthTipsRelativeLayout'", RelativeLayout.class);
    target.loginAuthTipsArrowTextView = Utils.findRequiredViewAsType(source, R.id.login_auth_tips_arrow_tv, "field 'loginAuthTipsArrowTextView'", IconTextView.class);
    target.loginAuthThirdLinearLayout = Utils.findRequiredViewAsType(source, R.id.login_auth_third_ll, "field 'loginAuthThirdLinearLayout'", LinearLayout.class);
    target.dingDingImageView = Utils.findRequiredViewAsType(source, R.id.login_dingding, "field 'dingDingImageView'", ImageView.class);
    target.feiShuImageView = Utils.findRequiredViewAsType(source, R.id.login_feishu, "field 'feiShuImageView'", ImageView.class);
    target.workWeChatImageView = Utils.findRequiredViewAsType(source, R.id.login_work_wechat, "field 'workWeChatImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // After these assignments the fragment holds no view references; any later use of these fields
    // sees null.
    target.mUserName = null;
    target.mPwd = null;
    target.submit = null;
    target.registerAndpwdLayout = null;
    target.userRegister = null;
    target.tvAgreement = null;
    target.rlAgreement = null;
    target.findPassword = null;
    target.circle = null;
    target.login_info = null;
    target.arrowImageView = null;
    target.deleteIconTextView = null;
    target.weChatImageView = null;
    target.weiBoImageView = null;
    target.qqImageView = null;
    target.authLayout = null;
    target.loginLayout = null;
    target.loginRelativeLayout = null;
    target.loginUserNameArrowLayout = null;
    target.loginUserNameDeleteLayout = null;
    target.loginAuthTipsRelativeLayout = null;
    target.loginAuthTipsArrowTextView = null;
    target.loginAuthThirdLinearLayout = null;
    target.dingDingImageView = null;
    target.feiShuImageView = null;
    target.workWeChatImageView = null;
  }
}
