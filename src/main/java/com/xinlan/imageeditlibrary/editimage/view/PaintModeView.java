/*
 * Draws a filled dot centred in the view, in the stored colour and as wide as the stored stroke
 * width; each setter stores its value and redraws. The getters return red and 10 until the setters
 * are called.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the brush: a dot as wide as the stroke, in the stroke's colour. Tapping it lets the user
 * set the width.
 */
public class PaintModeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stokeColor = Color.RED;
    private float stokeWidth = 10f;

    public PaintModeView(Context context) {
        this(context, null);
    }

    public PaintModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPaintStrokeColor(int color) {
        this.stokeColor = color;
        invalidate();
    }

    public void setPaintStrokeWidth(float width) {
        this.stokeWidth = width;
        invalidate();
    }

    public int getStokenColor() {
        return stokeColor;
    }

    public float getStokenWidth() {
        return stokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(stokeColor);
        // Half the stroke width, capped at half the shorter side so that the dot fits. In a 40×30
        // view, width 10 gives radius 5, and width 80 gives 15.
        float radius = Math.min(stokeWidth / 2, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
