/*
 * Binds the trusteeship screen's layout to typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind, which looks up the two MenuView rows by id and returns a
 * holder with those rows and the root. Callers set getRoot as the content view and use the public
 * fields to reach the rows.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.MenuView;

/**
 * View binding for qy_ayprivate_activity_trusteeship.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityTrusteeshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuView switchItem;

  @NonNull
  public final MenuView trusteeItem;

  private ActivityTrusteeshipBinding(@NonNull LinearLayout rootView, @NonNull MenuView switchItem, @NonNull MenuView trusteeItem) {
    this.rootView = rootView;
    this.switchItem = switchItem;
    this.trusteeItem = trusteeItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrusteeshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrusteeshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout params. Attaching is done by
    // the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_trusteeship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrusteeshipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return, with id still holding the id
    // that was not found.
    missingId: {
      id = R.id.ayp_trustee_switch;
      MenuView switchItem = rootView.findViewById(id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.ayp_trustee_item;
      MenuView trusteeItem = rootView.findViewById(id);
      if (trusteeItem == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTrusteeshipBinding((LinearLayout) rootView, switchItem, trusteeItem);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
