/*
 * Keeps a finger-drawn layer of strokes in an offscreen bitmap and paints that bitmap on every
 * draw. onSizeChanged creates the bitmap and its canvas, and touches are ignored until that has
 * happened. Each touch event extends one Path and draws the whole path again onto the bitmap, with
 * the colour paint or, in eraser mode, a CLEAR paint that turns pixels transparent. setWidth
 * changes both paints, while setColor changes only the drawing paint.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent layer over the picture that the finger draws strokes on, in the paint's colour and
 * width, or rubs them out in eraser mode. The strokes live in a bitmap of the view's size.
 */
public class CustomPaintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Replaced whenever the size changes, so strokes drawn at the old size are dropped.
     */
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private boolean eraserMode;
    /**
     * Set by any stroke in draw mode and kept even if those pixels are later erased; cleared only
     * by reset or a new bitmap.
     */
    private boolean hasDrawContents;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    private float lastX;
    private float lastY;

    public CustomPaintView(Context context) {
        this(context, null);
    }

    public CustomPaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints share the same stroke shape, so an eraser stroke covers exactly what a drawn
        // stroke of the same width would.
        for (Paint p : new Paint[]{paint, eraser}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
        }
        paint.setColor(Color.RED);
        eraser.setColor(Color.TRANSPARENT);
        // CLEAR writes transparent pixels whatever the paint's colour, so the colour set above has
        // no effect on the result.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap rejects a zero width or height, hence the size check; a layout pass at an
        // unchanged size keeps the existing strokes.
        if (w > 0 && h > 0 && (paintBit == null || paintBit.getWidth() != w || paintBit.getHeight() != h)) {
            paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
            hasDrawContents = false;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setWidth(float width) {
        // The eraser gets the same width so that it rubs out as wide as the brush draws.
        paint.setStrokeWidth(width);
        eraser.setStrokeWidth(width);
    }

    public void setEraser(boolean eraser) {
        this.eraserMode = eraser;
    }

    /** The strokes drawn so far, or null before the view has a size. */
    public Bitmap getPaintBit() {
        return paintBit;
    }

    public boolean isHasDrawContents() {
        return hasDrawContents;
    }

    /** Rubs out every stroke. */
    public void reset() {
        if (paintBit != null) {
            // The bitmap is emptied in place, so paintCanvas stays bound to it.
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        hasDrawContents = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before the bitmap exists means the rest of this gesture is not delivered
        // here.
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the current stroke is kept in the path; earlier strokes already live in the
                // bitmap.
                path.reset();
                path.moveTo(x, y);
                // A tap leaves a dot.
                path.lineTo(x + 0.1f, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // The curve ends at the midpoint between the previous and current points, with the
                // previous point as control, giving smooth joins. With last (10,10) and now
                // (20,30), the segment ends at (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closes the gap between the last midpoint and where the finger actually left.
                path.lineTo(x, y);
                break;
            default:
                // Other actions, such as a second finger, are consumed but neither drawn nor
                // stored as the last point.
                return true;
        }
        paintCanvas.drawPath(path, eraserMode ? eraser : paint);
        // Erasing never clears the flag, even if every stroke is rubbed out.
        if (!eraserMode) {
            hasDrawContents = true;
        }
        // Stored after drawing, so on ACTION_DOWN the touch point becomes the control point for
        // the first move.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }
}
