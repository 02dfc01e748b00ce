/*
 * Binds the first-change-password layout: a LinearLayout root with two password EditTexts,
 * matching status IconTextViews and TextViews, a CheckPswLevelView, two dividers, a back
 * IconTextView and a complete Button. bind looks up each child by id in a fixed order and builds
 * the holder only when all eleven are found. inflate inflates the layout and then hands the root
 * to bind.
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
import com.galveza.component_login.view.CheckPswLevelView;
import com.galveza.fontlib.IconTextView;

public final class QyLoginActivityFirstChangePswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView back;

  @NonNull
  public final CheckPswLevelView checkLevelView;

  @NonNull
  public final Button completeBtn;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText pswFirst;

  @NonNull
  public final EditText pswSecond;

  @NonNull
  public final IconTextView status1Psw;

  @NonNull
  public final IconTextView status2Psw;

  @NonNull
  public final TextView toast1;

  @NonNull
  public final TextView toast2;

  /**
   * Private, so instances come only from bind, which ensures every field is non-null.
   */
  private QyLoginActivityFirstChangePswBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextView back, @NonNull CheckPswLevelView checkLevelView,
      @NonNull Button completeBtn, @NonNull View divider1, @NonNull View divider2,
      @NonNull EditText pswFirst, @NonNull EditText pswSecond, @NonNull IconTextView status1Psw,
      @NonNull IconTextView status2Psw, @NonNull TextView toast1, @NonNull TextView toast2) {
    this.rootView = rootView;
    this.back = back;
    this.checkLevelView = checkLevelView;
    this.completeBtn = completeBtn;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.pswFirst = pswFirst;
    this.pswSecond = pswSecond;
    this.status1Psw = status1Psw;
    this.status2Psw = status2Psw;
    this.toast1 = toast1;
    this.toast2 = toast2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginActivityFirstChangePswBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginActivityFirstChangePswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.qy_login_activity_first_change_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginActivityFirstChangePswBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so on a break id names the first missing view in this
    // order.
    missingId: {
      id = R.id.back;
      IconTextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // Example: if back exists but check_level_view does not, control leaves here with id equal
      // to R.id.check_level_view, and the later nine lookups are skipped.
      id = R.id.check_level_view;
      CheckPswLevelView checkLevelView = rootView.findViewById(id);
      if (checkLevelView == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      Button completeBtn = rootView.findViewById(id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.psw_first;
      EditText pswFirst = rootView.findViewById(id);
      if (pswFirst == null) {
        break missingId;
      }

      id = R.id.psw_second;
      EditText pswSecond = rootView.findViewById(id);
      if (pswSecond == null) {
        break missingId;
      }

      id = R.id.status_1_psw;
      IconTextView status1Psw = rootView.findViewById(id);
      if (status1Psw == null) {
        break missingId;
      }

      id = R.id.status_2_psw;
      IconTextView status2Psw = rootView.findViewById(id);
      if (status2Psw == null) {
        break missingId;
      }

      id = R.id.toast_1;
      TextView toast1 = rootView.findViewById(id);
      if (toast1 == null) {
        break missingId;
      }

      id = R.id.toast_2;
      TextView toast2 = rootView.findViewById(id);
      if (toast2 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new QyLoginActivityFirstChangePswBinding((LinearLayout) rootView, back, checkLevelView,
          completeBtn, divider1, divider2, pswFirst, pswSecond, status1Psw, status2Psw, toast1,
          toast2);
    }
    // getResourceName gives the package-qualified entry name, so the message identifies the layout
    // id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
