/*
 * Draws one stroked arc whose start and length come from two trim fractions of a circle, shifted
 * by a rotation in turns and coloured from a colour list. A caller can drive it by hand, calling
 * setStartEndTrim and setProgressRotation as a pull goes on, or call start(), which runs an
 * endless linear animation that writes the rotation every frame and moves to the next colour on
 * each repeat. stop() cancels that animation and resets rotation and colour, and it also runs when
 * the view leaves the window, so no animator keeps updating a detached view.
 */
package com.galveza.component_agricultural_trade.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

/**
 * The pull-to-refresh spinner of the cashier's goods grid: an arc from the start trim to the end
 * trim (fractions of a circle), turned by the pull (setProgressRotation) and spun while loading,
 * its colour stepping through the colour scheme each turn.
 */
public class GoogleCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * One default colour, so onDraw has a colors[colorIndex] to read before any scheme is set.
     */
    private int[] colors = {0xff4285f4};
    /**
     * Stays below colors.length: the repeat listener wraps it with a modulo, and a new scheme or
     * stop() sets it back to 0.
     */
    private int colorIndex;
    private float startTrim;
    /**
     * With startTrim at 0, the default arc covers 0 to 0.75 of a circle, a 270° sweep.
     */
    private float endTrim = 0.75f;
    private float rotation;
    private ValueAnimator spinner;

    public GoogleCircleProgressView(Context context) {
        this(context, null);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 3 dp stroke in pixels, e.g. 6 px at density 2; onDraw also insets by this width so the
        // round caps stay inside the view.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        // Resets the index because the new array may be shorter than the old one.
        colorIndex = 0;
        invalidate();
    }

    public void setStartEndTrim(float start, float end) {
        startTrim = start;
        endTrim = end;
        invalidate();
    }

    /** rotation in turns (1 is a full circle) */
    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public void start() {
        // Stopping first means a second start() replaces the running animator instead of leaving
        // two writing the rotation.
        stop();
        spinner = ValueAnimator.ofFloat(0f, 1f);
        spinner.setDuration(1333);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        // The animated value 0..1 is used directly as turns, so each 1333 ms cycle is one full
        // circle.
        spinner.addUpdateListener(a -> setProgressRotation((Float) a.getAnimatedValue()));
        spinner.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // Steps one colour per turn and wraps; with three colours the index runs 0, 1, 2,
                // 0.
                colorIndex = (colorIndex + 1) % colors.length;
            }
        });
        spinner.start();
    }

    public void stop() {
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
        // Each stopped spinner draws again from the first colour at rotation 0.
        colorIndex = 0;
        rotation = 0;
        invalidate();
    }

    public boolean isRunning() {
        return spinner != null && spinner.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator before detaching, so its update listener no longer invalidates this
        // view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc's bounds by the stroke width, so the thick stroke is not clipped at the
        // view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(colors[colorIndex]);
        // Canvas angle 0 is at three o'clock, and subtracting 90° moves trim 0 to twelve o'clock;
        // e.g. startTrim 0 and rotation 0.25 give 0.25 × 360 − 90 = 0°, three o'clock.
        float start = (startTrim + rotation) * 360f - 90f;
        // Length comes from the trims only, so rotation turns the arc without changing its size;
        // the defaults give 0.75 × 360 = 270°.
        float sweep = (endTrim - startTrim) * 360f;
        canvas.drawArc(bounds, start, sweep, false, paint);
    }
}
