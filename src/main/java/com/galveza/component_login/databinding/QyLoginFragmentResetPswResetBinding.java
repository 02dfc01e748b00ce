/*
 * Binds the reset-password step layout: a LinearLayout root with two password EditTexts and a
 * Button with id next_code. bind resolves the children once and throws, naming the first missing
 * id, rather than return a partly filled holder.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galveza.component_login.R;

public final class QyLoginFragmentResetPswResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextCode;

  @NonNull
  public final EditText pswFirst;

  @NonNull
  public final EditText pswSecond;

  /**
   * Only bind calls this, after all three views were found.
   */
  private QyLoginFragmentResetPswResetBinding(@NonNull LinearLayout rootView,
      @NonNull Button nextCode, @NonNull EditText pswFirst, @NonNull EditText pswSecond) {
    this.rootView = rootView;
    this.nextCode = nextCode;
    this.pswFirst = pswFirst;
    this.pswSecond = pswSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentResetPswResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentResetPswResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; the next lines add it to parent only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.qy_login_fragment_reset_psw_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentResetPswResetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order is next_code, psw_first, psw_second; for example, with psw_first missing, id stays
    // R.id.psw_first and psw_second is never searched.
    missingId: {
      id = R.id.next_code;
      Button nextCode = rootView.findViewById(id);
      if (nextCode == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new QyLoginFragmentResetPswResetBinding((LinearLayout) rootView, nextCode, pswFirst,
          pswSecond);
    }
    // The error names the id through the root's Resources, so it reports which of the three
    // lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
