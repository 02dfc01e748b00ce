/*
 * Binds the email-binding form layout, rooted at a LinearLayout, to two EditText fields, a
 * TextView used as the send-code control and a Button. Both inflate overloads funnel into bind,
 * which resolves the four views in field order and either builds the binding or throws for the
 * first one not found.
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
 * View binding for qy_ayprivate_activity_bind_email.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityBindEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final Button completeButton;

  private ActivityBindEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEdit, @NonNull TextView sendCodeButton, @NonNull EditText codeEdit, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.sendCodeButton = sendCodeButton;
    this.codeEdit = codeEdit;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root itself, which bind casts to
    // LinearLayout; attaching happens only afterwards, through addView.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailBinding bind(@NonNull View rootView) {
    // Last ID tried; read after the labeled block to name the absent view.
    int id;
    missingId: {
      id = R.id.bind_email_email_address_et;
      EditText emailEdit = rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.bind_email_get_sms_tv;
      // Declared as TextView rather than Button, so any TextView subclass with this ID satisfies
      // the lookup.
      TextView sendCodeButton = rootView.findViewById(id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.bind_email_sms_code_et;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.bind_email_complete_bt;
      Button completeButton = rootView.findViewById(id);
      if (completeButton == null) {
        break missingId;
      }

      return new ActivityBindEmailBinding((LinearLayout) rootView, emailEdit, sendCodeButton, codeEdit, completeButton);
    }
    // Reached only through a break. The message is the fixed prefix followed by the resource name,
    // such as one ending in id/bind_email_complete_bt when just the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
