/*
 * Turns the bind-account login layout into a typed holder of its eleven views under a LinearLayout
 * root. inflate builds the view tree and hands it to bind, which looks up each view by id in a
 * fixed order and only then calls the private constructor, so a holder never exists with a view
 * left null. Callers reach the views through the public final fields and the tree through getRoot.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.altano.appresource.view.AYTitleLayout;
import com.galveza.component_login.R;
import com.galveza.component_login.view.AYAutoCompleteView;
import com.galveza.fontlib.IconTextView;

/**
 * View binding for qy_login_fragment_bind.xml; every listed view is required and bind fails on the first one absent.
 */
public final class QyLoginFragmentBindBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is exposed as the ViewBinding root through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AYTitleLayout ayTitle;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final AYAutoCompleteView etUser;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final IconTextView itvDelete;

  @NonNull
  public final RelativeLayout rlArrow;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final AYAutoCompleteView etPassword;

  @NonNull
  public final Button btBindLogin;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private QyLoginFragmentBindBinding(@NonNull LinearLayout rootView, @NonNull AYTitleLayout ayTitle, @NonNull ImageView authIcon, @NonNull TextView tvNotice, @NonNull AYAutoCompleteView etUser, @NonNull RelativeLayout rlDelete, @NonNull IconTextView itvDelete, @NonNull RelativeLayout rlArrow, @NonNull ImageView ivArrowDown, @NonNull AYAutoCompleteView etPassword, @NonNull Button btBindLogin, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.ayTitle = ayTitle;
    this.authIcon = authIcon;
    this.tvNotice = tvNotice;
    this.etUser = etUser;
    this.rlDelete = rlDelete;
    this.itvDelete = itvDelete;
    this.rlArrow = rlArrow;
    this.ivArrowDown = ivArrowDown;
    this.etPassword = etPassword;
    this.btBindLogin = btBindLogin;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true: the parent only supplies layout
    // params, and attaching happens through addView below, so the returned root is always the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.qy_login_fragment_bind, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentBindBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; the block itself
    // ends in a return, so the throw is reached only through a break.
    missingId: {
      id = R.id.ay_title;
      AYTitleLayout ayTitle = rootView.findViewById(id);
      if (ayTitle == null) {
        break missingId;
      }

      id = R.id.auth_icon;
      ImageView authIcon = rootView.findViewById(id);
      if (authIcon == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.et_user;
      AYAutoCompleteView etUser = rootView.findViewById(id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.rl_delete;
      RelativeLayout rlDelete = rootView.findViewById(id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.itv_delete;
      IconTextView itvDelete = rootView.findViewById(id);
      if (itvDelete == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      RelativeLayout rlArrow = rootView.findViewById(id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = rootView.findViewById(id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.et_password;
      AYAutoCompleteView etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.bt_bind_login;
      Button btBindLogin = rootView.findViewById(id);
      if (btBindLogin == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new QyLoginFragmentBindBinding((LinearLayout) rootView, ayTitle, authIcon, tvNotice, etUser, rlDelete, itvDelete, rlArrow, ivArrowDown, etPassword, btBindLogin, tvAgreement);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tv_notice is reported by its id/tv_notice entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
