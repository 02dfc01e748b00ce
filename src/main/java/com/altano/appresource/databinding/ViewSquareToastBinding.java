/*
 * Binds a layout with a LinearLayout root, an IconTextView and a TextView. The inflate overloads
 * create the tree and delegate to bind, which resolves both children in order and only then builds
 * the holder whose public fields expose them.
 */
package com.altano.appresource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.altano.appresource.R;
import com.galveza.fontlib.IconTextView;

public final class ViewSquareToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView iconType;

  @NonNull
  public final TextView toastText;

  private ViewSquareToastBinding(@NonNull LinearLayout rootView, @NonNull IconTextView iconType,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquareToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSquareToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attaching, when requested, goes through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_square_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSquareToastBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icon_type;
      IconTextView iconType = rootView.findViewById(id);
      if (iconType == null) {
        break missingId;
      }

      // Reached only when iconType was found; if toast_text is missing, id now names it in the
      // exception.
      id = R.id.toast_text;
      TextView toastText = rootView.findViewById(id);
      if (toastText == null) {
        break missingId;
      }

      return new ViewSquareToastBinding((LinearLayout) rootView, iconType, toastText);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
