/*
 * Lets a listener implement only onAnimationEnd by giving empty defaults for the start and repeat
 * callbacks.
 */
package com.galveza.component_login.utils;

import android.view.animation.Animation;

public interface AnimationImpl extends Animation.AnimationListener{

    @Override
    default void onAnimationStart(Animation animation) {

    }

    @Override
    default void onAnimationRepeat(Animation animation) {

    }
}
