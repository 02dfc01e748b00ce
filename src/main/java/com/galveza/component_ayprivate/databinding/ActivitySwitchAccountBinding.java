/*
 * Binds the account-switching layout, a FrameLayout holding an AYSwipeRecyclerView and a
 * ShimmerLoadLayout, to typed final fields. inflate creates the views and calls bind, which checks
 * both IDs and throws naming the first one absent.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.ShimmerLoadLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

/**
 * View binding for qy_ayprivate_activity_switch_account.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivitySwitchAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named refreshLayout but bound to the ayp_user_list view, an AYSwipeRecyclerView.
   */
  @NonNull
  public final AYSwipeRecyclerView refreshLayout;

  @NonNull
  public final ShimmerLoadLayout loadingAnimation;

  /**
   * Called only by bind once both lookups succeed; it just stores references.
   */
  private ActivitySwitchAccountBinding(@NonNull FrameLayout rootView, @NonNull AYSwipeRecyclerView refreshLayout, @NonNull ShimmerLoadLayout loadingAnimation) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the FrameLayout root because attachToRoot is false; parent, if any,
    // only supplies layout parameters until addView.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchAccountBinding bind(@NonNull View rootView) {
    // Last ID looked up; the error path reads it to name the missing view.
    int id;
    missingId: {
      id = R.id.ayp_user_list;
      AYSwipeRecyclerView refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ayp_user_loading;
      ShimmerLoadLayout loadingAnimation = rootView.findViewById(id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // The cast to FrameLayout matches getRoot; another root class raises ClassCastException.
      return new ActivitySwitchAccountBinding((FrameLayout) rootView, refreshLayout, loadingAnimation);
    }
    // For example, a layout lacking ayp_user_loading breaks at the second check and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
