/*
 * Wraps the account-security screen layout, whose root is a ScrollView, in an object holding
 * direct references to its title TextView and nine MenuView rows. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which looks each view up once and hands them all to the private constructor.
 * The fields are final, so the binding can be kept for the life of the view hierarchy instead of
 * repeating findViewById.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.MenuView;

/**
 * View binding for qy_ayprivate_activity_account_safe.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityAccountSafeBinding implements ViewBinding {
  /**
   * Private layout root; getRoot returns it as a ScrollView, the type the cast in bind requires.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MenuView loginAccountMenu;

  @NonNull
  public final MenuView enterpriseMenu;

  @NonNull
  public final TextView securityTitle;

  @NonNull
  public final MenuView twoValidateMenu;

  @NonNull
  public final MenuView phoneMenu;

  @NonNull
  public final MenuView emailMenu;

  @NonNull
  public final MenuView fingerprintMenu;

  @NonNull
  public final MenuView modifyPasswordMenu;

  @NonNull
  public final MenuView trusteeshipMenu;

  @NonNull
  public final MenuView oauthAccountMenu;

  /**
   * Private so instances come only from bind, which has already found every argument; the
   * constructor itself checks nothing.
   */
  private ActivityAccountSafeBinding(@NonNull ScrollView rootView, @NonNull MenuView loginAccountMenu, @NonNull MenuView enterpriseMenu, @NonNull TextView securityTitle, @NonNull MenuView twoValidateMenu, @NonNull MenuView phoneMenu, @NonNull MenuView emailMenu, @NonNull MenuView fingerprintMenu, @NonNull MenuView modifyPasswordMenu, @NonNull MenuView trusteeshipMenu, @NonNull MenuView oauthAccountMenu) {
    this.rootView = rootView;
    this.loginAccountMenu = loginAccountMenu;
    this.enterpriseMenu = enterpriseMenu;
    this.securityTitle = securityTitle;
    this.twoValidateMenu = twoValidateMenu;
    this.phoneMenu = phoneMenu;
    this.emailMenu = emailMenu;
    this.fingerprintMenu = fingerprintMenu;
    this.modifyPasswordMenu = modifyPasswordMenu;
    this.trusteeshipMenu = trusteeshipMenu;
    this.oauthAccountMenu = oauthAccountMenu;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: attachToParent is false, so addView is never reached and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's own root instead of parent, which
    // bind needs. When parent is given it still supplies layout parameters, and attaching is done
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_account_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ayp_login_account_menu;
      MenuView loginAccountMenu = rootView.findViewById(id);
      if (loginAccountMenu == null) {
        break missingId;
      }

      id = R.id.ayp_enterprise_menu;
      MenuView enterpriseMenu = rootView.findViewById(id);
      if (enterpriseMenu == null) {
        break missingId;
      }

      id = R.id.ayp_security_title;
      TextView securityTitle = rootView.findViewById(id);
      if (securityTitle == null) {
        break missingId;
      }

      id = R.id.ayp_two_validate_menu;
      MenuView twoValidateMenu = rootView.findViewById(id);
      if (twoValidateMenu == null) {
        break missingId;
      }

      id = R.id.ayp_phone_menu;
      MenuView phoneMenu = rootView.findViewById(id);
      if (phoneMenu == null) {
        break missingId;
      }

      id = R.id.ayp_email_menu;
      MenuView emailMenu = rootView.findViewById(id);
      if (emailMenu == null) {
        break missingId;
      }

      id = R.id.ayp_fingerprint_menu;
      MenuView fingerprintMenu = rootView.findViewById(id);
      if (fingerprintMenu == null) {
        break missingId;
      }

      id = R.id.ayp_modify_password_menu;
      MenuView modifyPasswordMenu = rootView.findViewById(id);
      if (modifyPasswordMenu == null) {
        break missingId;
      }

      id = R.id.ayp_trusteeship_menu;
      MenuView trusteeshipMenu = rootView.findViewById(id);
      if (trusteeshipMenu == null) {
        break missingId;
      }

      id = R.id.ayp_oauth_account_menu;
      MenuView oauthAccountMenu = rootView.findViewById(id);
      if (oauthAccountMenu == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here even when all ten children were found.
      return new ActivityAccountSafeBinding((ScrollView) rootView, loginAccountMenu, enterpriseMenu, securityTitle, twoValidateMenu, phoneMenu, emailMenu, fingerprintMenu, modifyPasswordMenu, trusteeshipMenu, oauthAccountMenu);
    }
    // getResourceName gives the ID's package:type/entry name, for example a name ending in
    // id/ayp_phone_menu when the phone row is the first missing view in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
