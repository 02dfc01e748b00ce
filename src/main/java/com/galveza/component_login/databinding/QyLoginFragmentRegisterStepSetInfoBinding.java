/*
 * Binds the set-info step of registration, nine views under a LinearLayout root. They cover the
 * name, the password with its two icons and warning, the agreement checkbox and text, and the next
 * button. inflate builds the tree, bind resolves each id in declaration order, and only a full set
 * reaches the private constructor.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_login.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding for qy_login_fragment_register_step_set_info.xml; every listed view is required and bind fails on the first one absent.
 */
public final class QyLoginFragmentRegisterStepSetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the Material TextInputEditText, so the name_edit element in the layout must be
   * that class or a subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText nameEdit;

  @NonNull
  public final TextView nameWarning;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ImageView passwordDelete;

  @NonNull
  public final ImageView passwordSelect;

  @NonNull
  public final TextView passwordWarning;

  @NonNull
  public final CheckBox checkboxAgreement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final Button nextBtn;

  /**
   * Only bind calls this, with every argument already checked non-null.
   */
  private QyLoginFragmentRegisterStepSetInfoBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText nameEdit, @NonNull TextView nameWarning, @NonNull EditText passwordEdit, @NonNull ImageView passwordDelete, @NonNull ImageView passwordSelect, @NonNull TextView passwordWarning, @NonNull CheckBox checkboxAgreement, @NonNull TextView tvAgreement, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.nameWarning = nameWarning;
    this.passwordEdit = passwordEdit;
    this.passwordDelete = passwordDelete;
    this.passwordSelect = passwordSelect;
    this.passwordWarning = passwordWarning;
    this.checkboxAgreement = checkboxAgreement;
    this.tvAgreement = tvAgreement;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentRegisterStepSetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentRegisterStepSetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does so when asked, which keeps the returned
    // root the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.qy_login_fragment_register_step_set_info, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentRegisterStepSetInfoBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the throw, which skips the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.name_edit;
      TextInputEditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_warning;
      TextView nameWarning = rootView.findViewById(id);
      if (nameWarning == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_delete;
      ImageView passwordDelete = rootView.findViewById(id);
      if (passwordDelete == null) {
        break missingId;
      }

      id = R.id.password_select;
      ImageView passwordSelect = rootView.findViewById(id);
      if (passwordSelect == null) {
        break missingId;
      }

      id = R.id.password_warning;
      TextView passwordWarning = rootView.findViewById(id);
      if (passwordWarning == null) {
        break missingId;
      }

      id = R.id.checkbox_agreement;
      CheckBox checkboxAgreement = rootView.findViewById(id);
      if (checkboxAgreement == null) {
        break missingId;
      }

      // tv_agreement is also an id in the bind-account layout; each binding searches only its own
      // root, so the two lookups never mix.
      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root class throws ClassCastException.
      return new QyLoginFragmentRegisterStepSetInfoBinding((LinearLayout) rootView, nameEdit, nameWarning, passwordEdit, passwordDelete, passwordSelect, passwordWarning, checkboxAgreement, tvAgreement, nextBtn);
    }
    // id still holds the failed lookup. For example, if only that icon is missing, password_select
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
