/*
 * Binds the login-trade fragment layout, a FrameLayout root with twelve required children: two
 * AppCompatEditText inputs, two TextInputLayouts, two CheckBoxes, a login Button, a BezierView, an
 * ImageView, a RelativeLayout and two TextViews. bind resolves every child by id and either
 * returns a fully filled holder or throws, naming the first missing id. Code using a returned
 * binding therefore needs no null checks on these fields.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.galveza.component_login.R;
import com.galveza.component_login.view.BezierView;

public final class QyLoginFragmentLoginTradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText Pass;

  @NonNull
  public final BezierView bezierBg;

  @NonNull
  public final AppCompatEditText cardNumAuto;

  @NonNull
  public final ImageView circle;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final Button login;

  @NonNull
  public final RelativeLayout loginInfo;

  @NonNull
  public final TextInputLayout loginPwd;

  @NonNull
  public final TextInputLayout loginUser;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final CheckBox rememberPwd;

  @NonNull
  public final CheckBox rememberUser;

  /**
   * Private constructor; bind is the only caller, after every argument has been checked non-null.
   */
  private QyLoginFragmentLoginTradeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText Pass, @NonNull BezierView bezierBg,
      @NonNull AppCompatEditText cardNumAuto, @NonNull ImageView circle,
      @NonNull TextView findPassword, @NonNull Button login, @NonNull RelativeLayout loginInfo,
      @NonNull TextInputLayout loginPwd, @NonNull TextInputLayout loginUser,
      @NonNull TextView logoText, @NonNull CheckBox rememberPwd, @NonNull CheckBox rememberUser) {
    this.rootView = rootView;
    this.Pass = Pass;
    this.bezierBg = bezierBg;
    this.cardNumAuto = cardNumAuto;
    this.circle = circle;
    this.findPassword = findPassword;
    this.login = login;
    this.loginInfo = loginInfo;
    this.loginPwd = loginPwd;
    this.loginUser = loginUser;
    this.logoText = logoText;
    this.rememberPwd = rememberPwd;
    this.rememberUser = rememberUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentLoginTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: with no parent, the root's own XML layout params are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentLoginTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent afterwards only when asked, and
    // then a null parent makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.qy_login_fragment_login_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentLoginTradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve lookups run in the order of the fields; the first one that returns null breaks out
    // with id left at that view's id.
    missingId: {
      id = R.id.Pass;
      AppCompatEditText Pass = rootView.findViewById(id);
      if (Pass == null) {
        break missingId;
      }

      id = R.id.bezier_bg;
      BezierView bezierBg = rootView.findViewById(id);
      if (bezierBg == null) {
        break missingId;
      }

      // Example: if Pass and bezier_bg resolve but cardNumAuto does not, id is R.id.cardNumAuto at
      // the break, and the other nine lookups never run.
      id = R.id.cardNumAuto;
      AppCompatEditText cardNumAuto = rootView.findViewById(id);
      if (cardNumAuto == null) {
        break missingId;
      }

      id = R.id.circle;
      ImageView circle = rootView.findViewById(id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.find_password;
      TextView findPassword = rootView.findViewById(id);
      if (findPassword == null) {
        break missingId;
      }

      // findViewById searches the whole tree under rootView, so a nested view with this id also
      // passes the check.
      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_info;
      RelativeLayout loginInfo = rootView.findViewById(id);
      if (loginInfo == null) {
        break missingId;
      }

      id = R.id.login_pwd;
      TextInputLayout loginPwd = rootView.findViewById(id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.login_user;
      TextInputLayout loginUser = rootView.findViewById(id);
      if (loginUser == null) {
        break missingId;
      }

      id = R.id.logoText;
      TextView logoText = rootView.findViewById(id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.remember_pwd;
      CheckBox rememberPwd = rootView.findViewById(id);
      if (rememberPwd == null) {
        break missingId;
      }

      id = R.id.remember_user;
      CheckBox rememberUser = rootView.findViewById(id);
      if (rememberUser == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new QyLoginFragmentLoginTradeBinding((FrameLayout) rootView, Pass, bezierBg,
          cardNumAuto, circle, findPassword, login, loginInfo, loginPwd, loginUser, logoText,
          rememberPwd, rememberUser);
    }
    // Builds the message from the resource name of id, which still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
