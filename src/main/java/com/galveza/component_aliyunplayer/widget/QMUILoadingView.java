/*
 * Draws a loading spinner of twelve spokes around the view's centre, each more opaque than the one
 * before, so the ring seems to turn. A ValueAnimator steps an index from 0 to 11 every 600 ms.
 * Each update stores the index in animatedValue and invalidates the view, and onDraw turns the
 * whole ring by 30 degrees per step. Attaching the view or making it visible starts the animation;
 * detaching or hiding it stops the animation and drops the animator. Size and colour come from the
 * explicit constructor or from styled attributes.
 */
package com.galveza.component_aliyunplayer.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.galveza.component_aliyunplayer.R;
import com.galveza.component_aliyunplayer.utils.DensityUtil;

public class QMUILoadingView extends View {
    private int color;
    private int size;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    /**
     * Current step, 0 to 11, written by the animator and read in onDraw; multiplied by ANGLE_STEP
     * it gives the ring's starting rotation.
     */
    private int animatedValue;
    private Paint paint;
    private ValueAnimator animator;
    private static final int PETAL_COUNT = 12;
    /**
     * 30 degrees: the gap between neighbouring spokes and also how far the ring turns per
     * animation step.
     */
    private static final int ANGLE_STEP = 360 / PETAL_COUNT;

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.LoadingStyle);
    }

    public QMUILoadingView(Context context, int size, int color) {
        super(context);
        this.animatedValue = 0;
        this.updateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                QMUILoadingView.this.animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
                QMUILoadingView.this.invalidate();
            }
        };
        this.size = size;
        this.color = color;
        this.initPaint();
    }

    public QMUILoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults: 32dp when loading_view_size is absent, white when the colour is absent.
        int px32 = DensityUtil.dp2px(context, 32.0f);
        this.animatedValue = 0;
        this.updateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                QMUILoadingView.this.animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
                QMUILoadingView.this.invalidate();
            }
        };
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);
        this.size = typedArray.getDimensionPixelSize(R.styleable.LoadingView_loading_view_size, px32);
        this.color = typedArray.getInt(R.styleable.LoadingView_android_color, Color.WHITE);
        typedArray.recycle();
        this.initPaint();
    }

    /**
     * Every constructor path ends here, so the paint exists before setColor or onDraw use it;
     * round caps give each spoke rounded ends.
     */
    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(this.color);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
        this.invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        // Layout is requested because onMeasure reports size as both width and height.
        this.requestLayout();
    }

    public void startAnimation() {
        // The animator is built lazily and then reused; once stopAnimation nulls it, the next call
        // builds a new one and attaches the listener again.
        if (this.animator == null) {
            this.animator = ValueAnimator.ofInt(0, PETAL_COUNT - 1);
            this.animator.addUpdateListener(this.updateListener);
            this.animator.setDuration(600L);
            this.animator.setRepeatMode(ValueAnimator.RESTART);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.start();
        } else if (!this.animator.isStarted()) {
            this.animator.start();
        }

    }

    /**
     * Removes the listeners before cancelling, then drops the animator; with no animator this does
     * nothing.
     */
    public void stopAnimation() {
        if (this.animator != null) {
            this.animator.removeUpdateListener(this.updateListener);
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
            this.animator = null;
        }

    }

    private void drawSpokes(Canvas canvas, int degreeStart) {
        int degree = ANGLE_STEP;
        // Spoke thickness and length scale with size; for size 96 that is 8 px wide and 16 px
        // long.
        int lineWidth = this.size / 12;
        int lineHeight = this.size / 6;
        this.paint.setStrokeWidth(lineWidth);
        // Rotating about the centre before moving the origin there turns the whole ring by the
        // animation offset.
        canvas.rotate(degreeStart, this.size / 2, this.size / 2);
        canvas.translate(this.size / 2, this.size / 2);

        for (int i = 0; i < PETAL_COUNT; ++i) {
            canvas.rotate(degree);
            // Opacity rises with the spoke index: i=0 gives 255*1/12 = 21 after truncation, and
            // i=11 gives 255.
            this.paint.setAlpha((int) (255.0F * (i + 1) / PETAL_COUNT));
            // Moves out to the rim, inset by half the stroke so the round cap stays inside the
            // view (size 96: -48+4 = -44); the line is drawn inward from there, and the next
            // translate returns to the centre.
            canvas.translate(0.0F, -this.size / 2 + lineWidth / 2);
            canvas.drawLine(0.0F, 0.0F, 0.0F, lineHeight, this.paint);
            canvas.translate(0.0F, this.size / 2 - lineWidth / 2);
        }

    }

    /**
     * Ignores the measure specs and always reports a size-by-size square.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.size;
        int height = this.size;

        this.setMeasuredDimension(width, height);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The saved layer lets restoreToCount undo the rotations and translations that drawSpokes
        // leaves on the canvas.
        int save = canvas.saveLayer(0.0F, 0.0F, this.getWidth(), this.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        this.drawSpokes(canvas, ANGLE_STEP * this.animatedValue);
        canvas.restoreToCount(save);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.startAnimation();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopAnimation();
    }

    /**
     * Any visibility other than VISIBLE stops and discards the animator, so showing the view again
     * rebuilds it.
     */
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            this.startAnimation();
        } else {
            this.stopAnimation();
        }

    }
}
