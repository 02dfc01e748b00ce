/*
 * Binds a layout with a LinearLayout root and one required TextView, exposed as headRightDoing.
 * Either inflate overload produces the view and passes it to bind, which checks that the child
 * exists before building the holder.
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

public final class ViewMessagecenterHeadRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headRightDoing;

  private ViewMessagecenterHeadRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headRightDoing) {
    this.rootView = rootView;
    this.headRightDoing = headRightDoing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessagecenterHeadRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessagecenterHeadRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so that bind sees the layout root rather
    // than the parent; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_messagecenter_head_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessagecenterHeadRightBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.head_right_doing;
      TextView headRightDoing = rootView.findViewById(id);
      if (headRightDoing == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown
      // rather than the missing-view error.
      return new ViewMessagecenterHeadRightBinding((LinearLayout) rootView, headRightDoing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
