package com.galveza.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The loading placeholder of list screens: while started, its (skeleton) content pulses; stop()
 * ends the pulse and hides it.
 */
public class ShimmerLoadLayout extends FrameLayout {

    private ObjectAnimator pulse;
    private Object shimmer;

    public ShimmerLoadLayout(Context context) {
        super(context);
    }

    public ShimmerLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The look of the pulse (colours, duration), as the caller built it. */
    public void setShimmer(Object shimmer) {
        this.shimmer = shimmer;
    }

    public boolean isStarted() {
        return pulse != null && pulse.isRunning();
    }

    /**
     * Shows the layout and builds the pulse once: alpha goes from 1 to 0.4 in 750 ms and back, so
     * a full cycle is 1.5 s, repeating without end. Calling start() again while it runs does not
     * restart it.
     */
    public void start() {
        setVisibility(VISIBLE);
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
            pulse.setDuration(750);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!pulse.isRunning()) {
            pulse.start();
        }
    }

    /**
     * cancel() leaves the alpha wherever the pulse stopped, so it is reset to 1 before hiding.
     * This also works before any start().
     */
    public void stop() {
        if (pulse != null) {
            pulse.cancel();
        }
        setAlpha(1f);
        setVisibility(GONE);
    }
}
