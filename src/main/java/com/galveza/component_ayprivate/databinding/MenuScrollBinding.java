/*
 * Groups a ScrollView root with eight MenuView references so a screen can reach each menu row
 * directly. The constructor is the only way to fill it, and getRoot returns the ScrollView.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galveza.view.MenuView;

public final class MenuScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MenuView menuOne;

  @NonNull
  public final MenuView menuTwo;

  @NonNull
  public final MenuView menuThree;

  @NonNull
  public final MenuView menuFour;

  @NonNull
  public final MenuView menuFive;

  @NonNull
  public final MenuView menuSix;

  @NonNull
  public final MenuView menuSeven;

  @NonNull
  public final MenuView menuEight;

  @Override
  @NonNull
  public View getRoot() {
    return scrollView;
  }

  public MenuScrollBinding(@NonNull ScrollView scrollView, @NonNull MenuView menuOne,
      @NonNull MenuView menuTwo, @NonNull MenuView menuThree, @NonNull MenuView menuFour,
      @NonNull MenuView menuFive, @NonNull MenuView menuSix, @NonNull MenuView menuSeven,
      @NonNull MenuView menuEight) {
    // Each menu argument is stored in the field with the same ordinal. Swapping constructor
    // arguments therefore changes which row a caller reaches through menuOne to menuEight.
    this.scrollView = scrollView;
    this.menuOne = menuOne;
    this.menuTwo = menuTwo;
    this.menuThree = menuThree;
    this.menuFour = menuFour;
    this.menuFive = menuFive;
    this.menuSix = menuSix;
    this.menuSeven = menuSeven;
    this.menuEight = menuEight;
  }
}
