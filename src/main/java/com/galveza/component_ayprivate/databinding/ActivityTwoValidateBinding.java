/*
 * Binds the two-step validation layout: a tips label, the code input, a TextView used as the
 * send-code control and the complete button. inflate builds the tree from the layout resource and
 * hands it to bind. bind resolves the four views in order and returns a holder whose public fields
 * callers wire up; the root must be a LinearLayout.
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
 * View binding for qy_ayprivate_activity_two_validate.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityTwoValidateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final EditText codeEdit;

  /**
   * Typed as TextView, not Button, so the layout element with this id may be any TextView.
   */
  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final Button completeButton;

  private ActivityTwoValidateBinding(@NonNull LinearLayout rootView, @NonNull TextView tipsText, @NonNull EditText codeEdit, @NonNull TextView sendCodeButton, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.tipsText = tipsText;
    this.codeEdit = codeEdit;
    this.sendCodeButton = sendCodeButton;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoValidateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately, so a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_two_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoValidateBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the code after it can report which lookup failed.
    int id;
    missingId: {
      id = R.id.two_validate_tips_tv;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.two_validate_sms_et;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      // findViewById infers the type from the assignment, so a view of the wrong class under this
      // id throws ClassCastException here rather than returning null.
      id = R.id.two_validate_get_sms_tv;
      TextView sendCodeButton = rootView.findViewById(id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.two_validate_complete_bt;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      // Construction is reached only after all four lookups return non-null.
      return new ActivityTwoValidateBinding((LinearLayout) rootView, tipsText, codeEdit, sendCodeButton, completeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
