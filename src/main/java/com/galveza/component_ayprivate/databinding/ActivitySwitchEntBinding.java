/*
 * Binds its FrameLayout-rooted layout, which holds an AYSwipeRecyclerView list and a
 * ShimmerLoadLayout, to two final fields. Both inflate overloads end in bind, which resolves the
 * list before the loading view and throws for whichever is missing first.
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
 * View binding for qy_ayprivate_activity_switch_ent.xml; every listed view is required and bind fails on the first one absent.
 */
public final class ActivitySwitchEntBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AYSwipeRecyclerView entListView;

  @NonNull
  public final ShimmerLoadLayout loadingView;

  /**
   * Only bind calls this, with both views already found.
   */
  private ActivitySwitchEntBinding(@NonNull FrameLayout rootView, @NonNull AYSwipeRecyclerView entListView, @NonNull ShimmerLoadLayout loadingView) {
    this.rootView = rootView;
    this.entListView = entListView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchEntBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchEntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the root view itself, which bind then
    // casts; attaching, when requested, is a separate addView on a non-null parent.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_switch_ent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchEntBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so a failed check leaves the ID to report.
    int id;
    missingId: {
      id = R.id.ayp_ent_list_view;
      AYSwipeRecyclerView entListView = rootView.findViewById(id);
      if (entListView == null) {
        break missingId;
      }

      id = R.id.ayp_loading_view;
      ShimmerLoadLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivitySwitchEntBinding((FrameLayout) rootView, entListView, loadingView);
    }
    // For example, if ayp_ent_list_view is absent, the loading view is never looked up and the
    // message names ayp_ent_list_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
