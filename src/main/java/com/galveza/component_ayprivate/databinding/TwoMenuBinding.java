/*
 * Holds a LinearLayout root and two MenuView rows, set once by the constructor. getRoot returns
 * the LinearLayout, and callers reach the rows through menuOne and menuTwo.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galveza.view.MenuView;

public final class TwoMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MenuView menuOne;

  @NonNull
  public final MenuView menuTwo;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  public TwoMenuBinding(@NonNull LinearLayout rootLayout, @NonNull MenuView menuOne,
      @NonNull MenuView menuTwo) {
    this.rootLayout = rootLayout;
    this.menuOne = menuOne;
    this.menuTwo = menuTwo;
  }
}
