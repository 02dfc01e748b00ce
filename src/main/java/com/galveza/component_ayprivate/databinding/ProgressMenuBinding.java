/*
 * Pairs a ScrollView root with a title, three MenuView rows and a ProgressBar, all assigned once
 * in the constructor, and getRoot exposes the ScrollView.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galveza.view.MenuView;

public final class ProgressMenuBinding implements ViewBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MenuView menuOne;

  @NonNull
  public final MenuView menuTwo;

  @NonNull
  public final MenuView menuThree;

  @NonNull
  public final ProgressBar progressBar;

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }

  // The container is accepted but not kept as a field.
  public ProgressMenuBinding(@NonNull ScrollView scrollView, @NonNull TextView titleText,
      @NonNull MenuView menuOne, @NonNull MenuView menuTwo, @NonNull MenuView menuThree,
      @NonNull LinearLayout container, @NonNull ProgressBar progressBar) {
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.menuOne = menuOne;
    this.menuTwo = menuTwo;
    this.menuThree = menuThree;
    // The progress bar is the seventh argument, after the LinearLayout container that is not kept.
    // Callers building this by hand must keep that order or the argument types will not match.
    this.progressBar = progressBar;
  }
}
