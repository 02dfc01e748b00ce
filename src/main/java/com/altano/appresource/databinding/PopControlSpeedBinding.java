/*
 * Binds a layout with a LinearLayout root and four required TextViews. The inflate overloads build
 * the tree and delegate to bind, which resolves all four children by id before constructing the
 * holder, so a returned binding never has a null field. Callers read the text views through the
 * public fields and the root through getRoot.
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

public final class PopControlSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView speedX1;

  @NonNull
  public final TextView speedX15;

  @NonNull
  public final TextView speedX175;

  @NonNull
  public final TextView speedX2;

  private PopControlSpeedBinding(@NonNull LinearLayout rootView, @NonNull TextView speedX1,
      @NonNull TextView speedX15, @NonNull TextView speedX175, @NonNull TextView speedX2) {
    this.rootView = rootView;
    this.speedX1 = speedX1;
    this.speedX15 = speedX15;
    this.speedX175 = speedX175;
    this.speedX2 = speedX2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopControlSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopControlSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind always receives the layout root itself; attaching happens
    // through addView only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_control_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopControlSpeedBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, speedX1 through speedX2; if, say, speedX175 is absent, id is
    // left at R.id.speedX175 and the break skips the constructor, so the two later views are never
    // searched.
    missingId: {
      id = R.id.speedX1;
      TextView speedX1 = rootView.findViewById(id);
      if (speedX1 == null) {
        break missingId;
      }

      id = R.id.speedX15;
      TextView speedX15 = rootView.findViewById(id);
      if (speedX15 == null) {
        break missingId;
      }

      id = R.id.speedX175;
      TextView speedX175 = rootView.findViewById(id);
      if (speedX175 == null) {
        break missingId;
      }

      id = R.id.speedX2;
      TextView speedX2 = rootView.findViewById(id);
      if (speedX2 == null) {
        break missingId;
      }

      return new PopControlSpeedBinding((LinearLayout) rootView, speedX1, speedX15, speedX175,
          speedX2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
