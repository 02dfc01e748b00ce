/*
 * Binds the reset-password verify-code layout, a LinearLayout root with seven required child
 * views, to typed final fields. inflate builds the view tree and hands it to bind. bind resolves
 * each child by id and constructs the binding only if none is absent; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.galveza.component_login.databinding;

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

import com.galveza.component_login.R;
import com.galveza.fontlib.IconTextView;

public final class QyLoginFragmentResetPswVerifyCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot with the LinearLayout type that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final Button nextCode;

  @NonNull
  public final IconTextView refreshAction;

  @NonNull
  public final TextView refreshTime;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView txCode;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after every lookup
   * has succeeded.
   */
  private QyLoginFragmentResetPswVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull View divider1, @NonNull EditText editCode, @NonNull Button nextCode,
      @NonNull IconTextView refreshAction, @NonNull TextView refreshTime,
      @NonNull TextView titleInfo, @NonNull TextView txCode) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.editCode = editCode;
    this.nextCode = nextCode;
    this.refreshAction = refreshAction;
    this.refreshTime = refreshTime;
    this.titleInfo = titleInfo;
    this.txCode = txCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentResetPswVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentResetPswVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies layout params. The addView below is
    // what attaches the root when requested.
    View root = inflater.inflate(R.layout.qy_login_fragment_reset_psw_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentResetPswVerifyCodeBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so that a break leaves it pointing at the view that was not
    // found.
    int id;
    // Checks follow declaration order, and a null at any step skips all later lookups and the
    // constructor call.
    missingId: {
      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = rootView.findViewById(id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.next_code;
      Button nextCode = rootView.findViewById(id);
      if (nextCode == null) {
        break missingId;
      }

      id = R.id.refresh_action;
      IconTextView refreshAction = rootView.findViewById(id);
      if (refreshAction == null) {
        break missingId;
      }

      id = R.id.refresh_time;
      TextView refreshTime = rootView.findViewById(id);
      if (refreshTime == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.tx_code;
      TextView txCode = rootView.findViewById(id);
      if (txCode == null) {
        break missingId;
      }

      // All seven views exist at this point. The cast still requires the root itself to be a
      // LinearLayout.
      return new QyLoginFragmentResetPswVerifyCodeBinding((LinearLayout) rootView, divider1,
          editCode, nextCode, refreshAction, refreshTime, titleInfo, txCode);
    }
    // Turns the numeric id into its package:type/entry name for the exception text. For example,
    // with no refresh_time view, the message ends in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
