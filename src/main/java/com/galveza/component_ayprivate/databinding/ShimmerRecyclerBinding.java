/*
 * Holds a ConstraintLayout root with an AYSwipeRecyclerView, a text view and a ShimmerLoadLayout,
 * all kept as fields, so a screen can reach each of them without id lookups. Unlike
 * ShimmerListBinding, it keeps the shimmer layout.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galveza.view.ShimmerLoadLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

public final class ShimmerRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AYSwipeRecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ShimmerLoadLayout shimmerLayout;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public ShimmerRecyclerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AYSwipeRecyclerView recyclerView, @NonNull TextView emptyText,
      @NonNull ShimmerLoadLayout shimmerLayout) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.shimmerLayout = shimmerLayout;
  }
}
