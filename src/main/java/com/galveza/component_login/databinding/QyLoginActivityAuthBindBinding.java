/*
 * Binds the auth-bind layout, whose root is a FrameLayout holding a FrameLayout with id
 * bind_fragment, and fails at once if that child is absent.
 */
package com.galveza.component_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galveza.component_login.R;

public final class QyLoginActivityAuthBindBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bindFragment;

  private QyLoginActivityAuthBindBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bindFragment) {
    this.rootView = rootView;
    this.bindFragment = bindFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QyLoginActivityAuthBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QyLoginActivityAuthBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.qy_login_activity_auth_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QyLoginActivityAuthBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing view's
    // id.
    missingId: {
      id = R.id.bind_fragment;
      FrameLayout bindFragment = rootView.findViewById(id);
      if (bindFragment == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new QyLoginActivityAuthBindBinding((FrameLayout) rootView, bindFragment);
    }
    // Turns the numeric id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
