/*
 * Draws a single right-aligned line of text whose height follows a progress value on a scale of 0
 * to 200. A pre-draw listener reads the measured size and rebuilds the paint and scale before each
 * frame. setProgressText stores the new values and requests a redraw.
 */
package com.galveza.iot.rtspShiPin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.galveza.iot.R;

/**
 * 带进度的纯文字提示View
 *
 */

public class ProgressTextView extends View {
    private static final String TAG = ProgressTextView.class.getSimpleName();
    private Paint paint;

    private int textColor = Color.WHITE;
    private int textSize = 36;

    private int viewWidth;
    private int viewHeight;

    private int progress = 0;

    private int max = 200;
    private float thumbRadius;
    private float baseLine;
    private double progressScale;

    private String text = "";

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context != null && null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ProgressTextView);
            //获取自定义属性和默认值
            textColor = typedArray.getColor(R.styleable.ProgressTextView_ptv_textColor, Color.WHITE);
            textSize = typedArray.getDimensionPixelSize(R.styleable.ProgressTextView_ptv_thumWidth, 36);
            // The radius is half the attribute's dimension, so with the default of 20 it becomes
            // 10 px.
            thumbRadius = typedArray.getDimension(R.styleable.ProgressTextView_ptv_thumWidth, 20) / 2;
        }
        setupMeasureListener();
    }

    private void setupMeasureListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        // The listener stays registered, so it runs before every draw and recreates the paint each
        // frame. Returning true lets each draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewHeight = getMeasuredHeight();
                viewWidth = getMeasuredWidth();
                initPaint();
                computeScale();
                return true;
            }
        });
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(textColor);
    }
    /**
     * For example, a height of 200 with a radius of 10 gives baseLine 190 and top 170. The scale
     * is then 170 / 200, which is 0.85 px per progress unit.
     */
    private void computeScale() {
        baseLine = viewHeight - thumbRadius;
        float top = baseLine - 2 * thumbRadius;
        progressScale = top / (double) max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgressText(canvas);
        super.onDraw(canvas);
    }

    private void drawProgressText(Canvas canvas) {

        // Using those numbers, progress 100 gives progressY 85 and bottom 105. The text y is then
        // 105 - 10 + 100/200 × 20, which is 105. Progress 0 puts the text at y 180, and progress
        // 200 puts it at y 30.
        float progressY = (float) (progress * progressScale);
        float bottom = baseLine - progressY;
        // The translation shifts the canvas right by the radius. The text's right edge therefore
        // lands at viewWidth - 20 + thumbRadius.
        canvas.translate(thumbRadius, 0);
        float scendY = bottom - thumbRadius + progress / 200f * 2 * thumbRadius;

        canvas.drawText(text, viewWidth - 20, scendY, paint);


    }

    public void setProgressText(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }


}
