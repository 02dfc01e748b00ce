/*
 * Relays the end of an animation to its BindFragment, passing back the expanded flag and the two
 * int values captured when this listener was built, along with the finished Animation.
 */
package com.galveza.component_login.fragment;

import android.view.animation.Animation;

import com.galveza.component_login.utils.AnimationImpl;

/**
 * 动画结束时回调 BindFragment
 */
public final class BindFragmentAnimationListener implements AnimationImpl {
    public final BindFragment fragment;
    public final boolean expanded;
    public final int startValue;
    public final int endValue;

    /**
     * Values are stored unchecked, so a null fragment fails only when the animation ends.
     */
    public BindFragmentAnimationListener(BindFragment bindFragment, boolean expanded, int startValue, int endValue) {
        this.fragment = bindFragment;
        this.expanded = expanded;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override // com.galveza.component_login.utils.AnimationImpl
    public final void onAnimationEnd(Animation animation) {
        this.fragment.updateArrowRotation(this.expanded, this.startValue, this.endValue, animation);
    }
}
