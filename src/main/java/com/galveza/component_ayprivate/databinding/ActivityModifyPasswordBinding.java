/*
 * Binds the password-change form, rooted at a LinearLayout, to three EditText fields for the old,
 * new and confirmed password, a tips TextView and a submit Button. The inflate overloads create
 * the layout and hand its root to bind. bind finds all five views in declaration order and throws
 * on the first gap; the resulting fields are final and non-null.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;

/**
 * View binding for qy_ayprivate_activity_modify_password.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText oldPasswordEdit;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final Button submitButton;

  /**
   * Stores bind's results unchanged; no argument is checked here, which is why the constructor
   * stays private.
   */
  private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText oldPasswordEdit, @NonNull EditText newPasswordEdit, @NonNull EditText confirmPasswordEdit, @NonNull TextView tipsText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.oldPasswordEdit = oldPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.tipsText = tipsText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attachToParent is false and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the return value the layout root; with true,
    // LayoutInflater would return parent and bind would examine the container instead.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a check breaks out it holds the failing ID.
    int id;
    missingId: {
      id = R.id.modify_password_old_et;
      EditText oldPasswordEdit = rootView.findViewById(id);
      if (oldPasswordEdit == null) {
        break missingId;
      }

      id = R.id.modify_password_new_et;
      EditText newPasswordEdit = rootView.findViewById(id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.modify_password_confirm_et;
      EditText confirmPasswordEdit = rootView.findViewById(id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = R.id.modify_password_tips_tv;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.modify_password_submit_bt;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // All five children were found; the root is cast to LinearLayout to match getRoot's type.
      return new ActivityModifyPasswordBinding((LinearLayout) rootView, oldPasswordEdit, newPasswordEdit, confirmPasswordEdit, tipsText, submitButton);
    }
    // For instance, a missing confirm field leaves id at modify_password_confirm_et, and the tips
    // and submit lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
