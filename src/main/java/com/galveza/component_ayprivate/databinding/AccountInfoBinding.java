/*
 * Binds the ten MenuView rows of the account info layout under a ScrollView root. Both inflate
 * overloads end in bind. bind looks each row up by id in a fixed order and passes them all to the
 * private constructor, which is the only way to build one. Callers use inflate from an activity,
 * or bind on a view that is already inflated.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.MenuView;

/**
 * View binding for qy_ayprivate_activity_account_info.xml; every listed view is required and bind fails on the first one absent.
 */
public final class AccountInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView because bind casts the root to
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MenuView avatarMenu;

  @NonNull
  public final MenuView nameMenu;

  @NonNull
  public final MenuView sexMenu;

  @NonNull
  public final MenuView birthdayMenu;

  @NonNull
  public final MenuView qrCodeMenu;

  @NonNull
  public final MenuView entJobItem;

  @NonNull
  public final MenuView phoneMenu;

  @NonNull
  public final MenuView emailMenu;

  @NonNull
  public final MenuView extraInfoMenu;

  @NonNull
  public final MenuView mineSpaceMenu;

  private AccountInfoBinding(@NonNull ScrollView rootView, @NonNull MenuView avatarMenu, @NonNull MenuView nameMenu, @NonNull MenuView sexMenu, @NonNull MenuView birthdayMenu, @NonNull MenuView qrCodeMenu, @NonNull MenuView entJobItem, @NonNull MenuView phoneMenu, @NonNull MenuView emailMenu, @NonNull MenuView extraInfoMenu, @NonNull MenuView mineSpaceMenu) {
    this.rootView = rootView;
    this.avatarMenu = avatarMenu;
    this.nameMenu = nameMenu;
    this.sexMenu = sexMenu;
    this.birthdayMenu = birthdayMenu;
    this.qrCodeMenu = qrCodeMenu;
    this.entJobItem = entJobItem;
    this.phoneMenu = phoneMenu;
    this.emailMenu = emailMenu;
    this.extraInfoMenu = extraInfoMenu;
    this.mineSpaceMenu = mineSpaceMenu;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout attributes are not resolved against
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false here, and attaching is done by addView below, so the view
    // gets the parent's layout params either way. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the id of the
    // view that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, skipping
    // the constructor call at the block's end.
    missingId: {
      id = R.id.avatar_menu;
      MenuView avatarMenu = rootView.findViewById(id);
      if (avatarMenu == null) {
        break missingId;
      }

      id = R.id.name_menu;
      MenuView nameMenu = rootView.findViewById(id);
      if (nameMenu == null) {
        break missingId;
      }

      id = R.id.sex_menu;
      MenuView sexMenu = rootView.findViewById(id);
      if (sexMenu == null) {
        break missingId;
      }

      id = R.id.birthday_menu;
      MenuView birthdayMenu = rootView.findViewById(id);
      if (birthdayMenu == null) {
        break missingId;
      }

      id = R.id.qr_code_menu;
      MenuView qrCodeMenu = rootView.findViewById(id);
      if (qrCodeMenu == null) {
        break missingId;
      }

      id = R.id.ent_job_item;
      MenuView entJobItem = rootView.findViewById(id);
      if (entJobItem == null) {
        break missingId;
      }

      id = R.id.phone_menu;
      MenuView phoneMenu = rootView.findViewById(id);
      if (phoneMenu == null) {
        break missingId;
      }

      id = R.id.email_menu;
      MenuView emailMenu = rootView.findViewById(id);
      if (emailMenu == null) {
        break missingId;
      }

      id = R.id.extra_info_menu;
      MenuView extraInfoMenu = rootView.findViewById(id);
      if (extraInfoMenu == null) {
        break missingId;
      }

      id = R.id.mine_space_menu;
      MenuView mineSpaceMenu = rootView.findViewById(id);
      if (mineSpaceMenu == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ScrollView fails here
      // with a ClassCastException.
      return new AccountInfoBinding((ScrollView) rootView, avatarMenu, nameMenu, sexMenu, birthdayMenu, qrCodeMenu, entJobItem, phoneMenu, emailMenu, extraInfoMenu, mineSpaceMenu);
    }
    // getResourceName turns the id into its full resource name for the message, so a missing
    // email_menu is reported by that name, with its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
