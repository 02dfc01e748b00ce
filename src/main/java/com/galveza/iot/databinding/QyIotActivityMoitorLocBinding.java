/*
 * Binds the monitor-location screen layout, whose root is a single FrameLayout, to a typed object.
 * There are no child lookups: bind only checks the view and wraps it.
 */
package com.galveza.iot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galveza.iot.R;

public final class QyIotActivityMoitorLocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentPanel;

  private QyIotActivityMoitorLocBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentPanel) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyIotActivityMoitorLocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyIotActivityMoitorLocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.qy_iot_activity_moitor_loc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyIotActivityMoitorLocBinding bind(@NonNull View rootView) {
    // An explicit guard despite @NonNull, so a null view fails here instead of yielding a binding
    // whose fields are null, since casting null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentPanel and the root are the same FrameLayout, so both fields point at one view.
    FrameLayout contentPanel = (FrameLayout) rootView;

    return new QyIotActivityMoitorLocBinding((FrameLayout) rootView, contentPanel);
  }
}
