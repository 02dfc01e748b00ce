/*
 * Binds one pop-up list item layout whose root is a RelativeLayout, holding a delete icon and a
 * name label. bind looks up the two children by id and throws a NullPointerException naming the
 * first absent one. Otherwise it returns a binding that exposes the root twice: as getRoot and as
 * a public field.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galveza.component_login.R;
import com.galveza.fontlib.IconTextView;

public final class QyLoginPopItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTextView loginPopItemDelete;

  /**
   * The same object as rootView, because bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout loginPopItemLayout;

  @NonNull
  public final TextView loginPopItemName;

  private QyLoginPopItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTextView loginPopItemDelete, @NonNull RelativeLayout loginPopItemLayout,
      @NonNull TextView loginPopItemName) {
    this.rootView = rootView;
    this.loginPopItemDelete = loginPopItemDelete;
    this.loginPopItemLayout = loginPopItemLayout;
    this.loginPopItemName = loginPopItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginPopItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginPopItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here; attaching happens through the
    // addView below.
    View root = inflater.inflate(R.layout.qy_login_pop_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginPopItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login_pop_item_delete;
      IconTextView loginPopItemDelete = rootView.findViewById(id);
      if (loginPopItemDelete == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is this view. The cast alone must hold,
      // and it throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout loginPopItemLayout = (RelativeLayout) rootView;

      id = R.id.login_pop_item_name;
      TextView loginPopItemName = rootView.findViewById(id);
      if (loginPopItemName == null) {
        break missingId;
      }

      return new QyLoginPopItemLayoutBinding((RelativeLayout) rootView, loginPopItemDelete,
          loginPopItemLayout, loginPopItemName);
    }
    // id still holds whichever of the two lookups failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
