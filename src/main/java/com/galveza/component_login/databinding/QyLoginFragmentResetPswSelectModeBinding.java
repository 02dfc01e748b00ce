/*
 * Holds typed references to the views of the reset-password select-mode layout, whose root must be
 * a LinearLayout. Both inflate overloads end in bind, which looks up fourteen child views by id in
 * a fixed order. It builds an instance only when every one of them is found; the first absent id
 * aborts with a NullPointerException that names that resource. All fields are final, so callers
 * read the views straight from the public fields and get the root through getRoot.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galveza.component_login.R;
import com.galveza.fontlib.IconTextView;

public final class QyLoginFragmentResetPswSelectModeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose LinearLayout return type matches the cast
   * that bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeToEmail;

  @NonNull
  public final TextView changeToMobile;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editMobile;

  @NonNull
  public final RelativeLayout modeEmail;

  @NonNull
  public final RelativeLayout modeMobile;

  @NonNull
  public final Button nextEmail;

  @NonNull
  public final Button nextMobile;

  @NonNull
  public final TextView txEmail;

  @NonNull
  public final TextView txMobile;

  @NonNull
  public final IconTextView waringEmail;

  @NonNull
  public final IconTextView waringPhone;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private QyLoginFragmentResetPswSelectModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeToEmail, @NonNull TextView changeToMobile, @NonNull View divider1,
      @NonNull View divider2, @NonNull EditText editEmail, @NonNull EditText editMobile,
      @NonNull RelativeLayout modeEmail, @NonNull RelativeLayout modeMobile,
      @NonNull Button nextEmail, @NonNull Button nextMobile, @NonNull TextView txEmail,
      @NonNull TextView txMobile, @NonNull IconTextView waringEmail,
      @NonNull IconTextView waringPhone) {
    this.rootView = rootView;
    this.changeToEmail = changeToEmail;
    this.changeToMobile = changeToMobile;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.editEmail = editEmail;
    this.editMobile = editMobile;
    this.modeEmail = modeEmail;
    this.modeMobile = modeMobile;
    this.nextEmail = nextEmail;
    this.nextMobile = nextMobile;
    this.txEmail = txEmail;
    this.txMobile = txMobile;
    this.waringEmail = waringEmail;
    this.waringPhone = waringPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static QyLoginFragmentResetPswSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentResetPswSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and the addView below does the attaching, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.qy_login_fragment_reset_psw_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentResetPswSelectModeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, the block is left with id still
    // set to that view's id, which the code after the block reports.
    int id;
    // Lookups run in declaration order and stop at the first null. For example, if edit_email is
    // absent, the nine ids after it are never searched.
    missingId: {
      id = R.id.change_to_email;
      TextView changeToEmail = rootView.findViewById(id);
      if (changeToEmail == null) {
        break missingId;
      }

      id = R.id.change_to_mobile;
      TextView changeToMobile = rootView.findViewById(id);
      if (changeToMobile == null) {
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

      id = R.id.edit_email;
      EditText editEmail = rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_mobile;
      EditText editMobile = rootView.findViewById(id);
      if (editMobile == null) {
        break missingId;
      }

      id = R.id.mode_email;
      RelativeLayout modeEmail = rootView.findViewById(id);
      if (modeEmail == null) {
        break missingId;
      }

      id = R.id.mode_mobile;
      RelativeLayout modeMobile = rootView.findViewById(id);
      if (modeMobile == null) {
        break missingId;
      }

      id = R.id.next_email;
      Button nextEmail = rootView.findViewById(id);
      if (nextEmail == null) {
        break missingId;
      }

      id = R.id.next_mobile;
      Button nextMobile = rootView.findViewById(id);
      if (nextMobile == null) {
        break missingId;
      }

      id = R.id.tx_email;
      TextView txEmail = rootView.findViewById(id);
      if (txEmail == null) {
        break missingId;
      }

      id = R.id.tx_mobile;
      TextView txMobile = rootView.findViewById(id);
      if (txMobile == null) {
        break missingId;
      }

      id = R.id.waring_email;
      IconTextView waringEmail = rootView.findViewById(id);
      if (waringEmail == null) {
        break missingId;
      }

      id = R.id.waring_phone;
      IconTextView waringPhone = rootView.findViewById(id);
      if (waringPhone == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new QyLoginFragmentResetPswSelectModeBinding((LinearLayout) rootView, changeToEmail,
          changeToMobile, divider1, divider2, editEmail, editMobile, modeEmail, modeMobile,
          nextEmail, nextMobile, txEmail, txMobile, waringEmail, waringPhone);
    }
    // getResourceName returns the package:type/entry form, so the exception message names the
    // exact id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
