/*
 * Keeps one display matrix, rebuilt from scratch whenever the picture, the display type or the
 * layout changes, and applies it through setImageMatrix. getImageViewMatrix hands out a copy, so
 * callers can't move the picture by changing it.
 */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that places its picture by a matrix, as the display type says: FIT_TO_SCREEN
 * scales it to fit the view and centres it, FIT_IF_BIGGER only shrinks a picture larger than the
 * view, NONE keeps its own size at the top left. getImageViewMatrix maps picture pixels to the
 * view, so an editing layer drawn over the view can be brought back onto the picture.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private final Matrix displayMatrix = new Matrix();

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the MATRIX scale type lets setImageMatrix place the picture; other scale types
        // would compute their own placement.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        this.displayType = type;
        updateMatrix();
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        updateMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height are 0 before the first layout, so any matrix set earlier was the
        // identity; recomputing here applies the fit once the view has a size.
        updateMatrix();
    }

    /** Picture pixels to view coordinates. */
    public Matrix getImageViewMatrix() {
        return new Matrix(displayMatrix);
    }

    private void updateMatrix() {
        // Reset first so that without a picture or a size the matrix stays the identity and the
        // picture draws at its own size at the top left.
        displayMatrix.reset();
        Drawable drawable = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (drawable != null && vw > 0 && vh > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float bw = drawable.getIntrinsicWidth();
            float bh = drawable.getIntrinsicHeight();
            // With a 1080x1920 view and a 2160x1440 picture, fit is min(0.5, 1.33) = 0.5, so both
            // fitting types scale to 1080x720 at top 600; for a 540x360 picture fit is 2, which
            // FIT_TO_SCREEN uses while FIT_IF_BIGGER keeps 1.
            float fit = Math.min(vw / bw, vh / bh);
            float scale = displayType == DisplayType.FIT_TO_SCREEN ? fit
                    : displayType == DisplayType.FIT_IF_BIGGER ? Math.min(1f, fit) : 1f;
            // For NONE the scale is always 1, so this keeps the picture at its own size at the top
            // left.
            if (displayType == DisplayType.NONE) {
                displayMatrix.setScale(scale, scale);
            } else {
                // The destination rectangle already has the picture's proportions, so CENTER
                // scales uniformly by scale and offsets by half the leftover space, e.g. (1920 −
                // 720) / 2 = 600 in the example above.
                displayMatrix.setRectToRect(new RectF(0, 0, bw, bh),
                        new RectF((vw - bw * scale) / 2, (vh - bh * scale) / 2, (vw + bw * scale) / 2, (vh + bh * scale) / 2),
                        Matrix.ScaleToFit.CENTER);
            }
        }
        setImageMatrix(displayMatrix);
    }
}
