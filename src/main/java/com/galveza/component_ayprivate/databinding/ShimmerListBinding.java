/*
 * Exposes a FrameLayout root and its AYSwipeRecyclerView list. Construction needs the
 * ShimmerLoadLayout as the second argument, even though only the root and the list stay reachable
 * afterwards.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galveza.view.ShimmerLoadLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final AYSwipeRecyclerView recyclerView;

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  // The shimmer layout is accepted but not kept as a field.
  public ShimmerListBinding(@NonNull FrameLayout rootFrame, @NonNull ShimmerLoadLayout shimmerLayout,
      @NonNull AYSwipeRecyclerView recyclerView) {
    this.rootFrame = rootFrame;
    this.recyclerView = recyclerView;
  }
}
