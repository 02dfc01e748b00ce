/*
 * Binds the space-list layout, a FrameLayout holding an AYSwipeRecyclerView and a
 * ShimmerLoadLayout, so callers get both views as typed final fields. inflate builds the hierarchy
 * and calls bind. bind looks up the list first and the loading view second, and throws naming
 * whichever is absent first.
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
 * View binding for qy_ayprivate_activity_space.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivityMineSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AYSwipeRecyclerView recyclerView;

  @NonNull
  public final ShimmerLoadLayout loadingView;

  /**
   * Only bind calls this, after both lookups succeeded.
   */
  private ActivityMineSpaceBinding(@NonNull FrameLayout rootView, @NonNull AYSwipeRecyclerView recyclerView, @NonNull ShimmerLoadLayout loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the FrameLayout root, not parent, comes back for bind;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineSpaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ayp_space_list;
      AYSwipeRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ayp_space_loading;
      ShimmerLoadLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type fails here with ClassCastException.
      return new ActivityMineSpaceBinding((FrameLayout) rootView, recyclerView, loadingView);
    }
    // For example, with ayp_space_list present but ayp_space_loading absent, id still holds the
    // loading view's ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
