/*
 * Binds the phone step of registration, nineteen views under a ScrollView root, into public final
 * fields. inflate creates the tree and passes it to bind, which resolves each id in field order
 * and calls the private constructor only when every view was found. The views cover the phone
 * number, the SMS code and its request button, a switch with two alternative layouts for invite
 * code and company, the company and job text, and the next button.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_login.R;
import com.galveza.component_login.view.PhoneEditView;

/**
 * View binding for qy_login_fragment_register_step_phone.xml; every listed view is required and bind fails on the first one absent.
 */
public final class QyLoginFragmentRegisterStepPhoneBinding implements ViewBinding {
  /**
   * The root is a ScrollView here, unlike the LinearLayout roots of the other step bindings, so
   * getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PhoneEditView phoneEdit;

  @NonNull
  public final ImageView phoneDelete;

  @NonNull
  public final TextView phoneWarning;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final ImageView codeDelete;

  @NonNull
  public final Button getCodeBtn;

  @NonNull
  public final TextView codeWarning;

  @NonNull
  public final SwitchCompat inviteSwitch;

  @NonNull
  public final LinearLayout hasInviteLayout;

  @NonNull
  public final EditText inviteCodeEdit;

  @NonNull
  public final ImageView inviteDelete;

  @NonNull
  public final TextView inviteCodeWarning;

  @NonNull
  public final TextView companyText;

  @NonNull
  public final TextView jobText;

  /**
   * Typed as a plain View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View placeHolderView;

  @NonNull
  public final LinearLayout noInviteLayout;

  @NonNull
  public final EditText companyEdit;

  @NonNull
  public final TextView companyWarning;

  @NonNull
  public final Button nextBtn;

  /**
   * Reached only from bind, which passes the root and the nineteen views in this same order.
   */
  private QyLoginFragmentRegisterStepPhoneBinding(@NonNull ScrollView rootView, @NonNull PhoneEditView phoneEdit, @NonNull ImageView phoneDelete, @NonNull TextView phoneWarning, @NonNull EditText codeEdit, @NonNull ImageView codeDelete, @NonNull Button getCodeBtn, @NonNull TextView codeWarning, @NonNull SwitchCompat inviteSwitch, @NonNull LinearLayout hasInviteLayout, @NonNull EditText inviteCodeEdit, @NonNull ImageView inviteDelete, @NonNull TextView inviteCodeWarning, @NonNull TextView companyText, @NonNull TextView jobText, @NonNull View placeHolderView, @NonNull LinearLayout noInviteLayout, @NonNull EditText companyEdit, @NonNull TextView companyWarning, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.phoneEdit = phoneEdit;
    this.phoneDelete = phoneDelete;
    this.phoneWarning = phoneWarning;
    this.codeEdit = codeEdit;
    this.codeDelete = codeDelete;
    this.getCodeBtn = getCodeBtn;
    this.codeWarning = codeWarning;
    this.inviteSwitch = inviteSwitch;
    this.hasInviteLayout = hasInviteLayout;
    this.inviteCodeEdit = inviteCodeEdit;
    this.inviteDelete = inviteDelete;
    this.inviteCodeWarning = inviteCodeWarning;
    this.companyText = companyText;
    this.jobText = jobText;
    this.placeHolderView = placeHolderView;
    this.noInviteLayout = noInviteLayout;
    this.companyEdit = companyEdit;
    this.companyWarning = companyWarning;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginFragmentRegisterStepPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginFragmentRegisterStepPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for the root's layout params; attaching happens in the next
    // step, so the returned root is the inflated ScrollView itself.
    View root = inflater.inflate(R.layout.qy_login_fragment_register_step_phone, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginFragmentRegisterStepPhoneBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the throw below can report the exact id that failed.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. For example, if both invite_switch
      // and next_btn are missing, only invite_switch is reported.
      id = R.id.phone_edit;
      PhoneEditView phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_delete;
      ImageView phoneDelete = rootView.findViewById(id);
      if (phoneDelete == null) {
        break missingId;
      }

      id = R.id.phone_warning;
      TextView phoneWarning = rootView.findViewById(id);
      if (phoneWarning == null) {
        break missingId;
      }

      id = R.id.code_edit;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.code_delete;
      ImageView codeDelete = rootView.findViewById(id);
      if (codeDelete == null) {
        break missingId;
      }

      id = R.id.get_code_btn;
      Button getCodeBtn = rootView.findViewById(id);
      if (getCodeBtn == null) {
        break missingId;
      }

      id = R.id.code_warning;
      TextView codeWarning = rootView.findViewById(id);
      if (codeWarning == null) {
        break missingId;
      }

      id = R.id.invite_switch;
      // The generic findViewById result is cast to the declared type, so a view of another class
      // under this id throws ClassCastException here instead of being reported as missing.
      SwitchCompat inviteSwitch = rootView.findViewById(id);
      if (inviteSwitch == null) {
        break missingId;
      }

      id = R.id.has_invite_layout;
      LinearLayout hasInviteLayout = rootView.findViewById(id);
      if (hasInviteLayout == null) {
        break missingId;
      }

      id = R.id.invite_code_edit;
      EditText inviteCodeEdit = rootView.findViewById(id);
      if (inviteCodeEdit == null) {
        break missingId;
      }

      id = R.id.invite_delete;
      ImageView inviteDelete = rootView.findViewById(id);
      if (inviteDelete == null) {
        break missingId;
      }

      id = R.id.invite_code_warning;
      TextView inviteCodeWarning = rootView.findViewById(id);
      if (inviteCodeWarning == null) {
        break missingId;
      }

      id = R.id.company_text;
      TextView companyText = rootView.findViewById(id);
      if (companyText == null) {
        break missingId;
      }

      id = R.id.job_text;
      TextView jobText = rootView.findViewById(id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.place_holder_view;
      // Because the target type is View, this check only tests that the id exists in the tree.
      View placeHolderView = rootView.findViewById(id);
      if (placeHolderView == null) {
        break missingId;
      }

      id = R.id.no_invite_layout;
      LinearLayout noInviteLayout = rootView.findViewById(id);
      if (noInviteLayout == null) {
        break missingId;
      }

      id = R.id.company_edit;
      EditText companyEdit = rootView.findViewById(id);
      if (companyEdit == null) {
        break missingId;
      }

      id = R.id.company_warning;
      TextView companyWarning = rootView.findViewById(id);
      if (companyWarning == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; otherwise bind throws
      // ClassCastException after all lookups have succeeded.
      return new QyLoginFragmentRegisterStepPhoneBinding((ScrollView) rootView, phoneEdit, phoneDelete, phoneWarning, codeEdit, codeDelete, getCodeBtn, codeWarning, inviteSwitch, hasInviteLayout, inviteCodeEdit, inviteDelete, inviteCodeWarning, companyText, jobText, placeHolderView, noInviteLayout, companyEdit, companyWarning, nextBtn);
    }
    // Reached only through a break; it converts the numeric id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
