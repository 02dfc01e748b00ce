/*
 * Clips drawing to a rounded rectangle the size of the view before the image draws, so the
 * picture's corners follow the radius. The path and rectangle fields are reused on each draw
 * rather than allocated per frame.
 */
package com.galveza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners (6dp unless set).
 */
public class CornerImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 6dp in pixels, e.g. 18 px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels, not dp; invalidate redraws the view with the new clip.
     */
    public void setRadius(float radiusPx) {
        this.radius = radiusPx;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius, or a view not yet laid out, draws the image unclipped.
        if (radius > 0 && getWidth() > 0 && getHeight() > 0) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
