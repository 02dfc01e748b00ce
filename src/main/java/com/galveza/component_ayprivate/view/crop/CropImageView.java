package com.galveza.component_ayprivate.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The avatar clip view: shows the picture fitted to the view with a square frame in the middle;
 * clip() cuts the picture to the largest centred square.
 */
public class CropImageView extends AppCompatImageView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // A 2dp stroke in pixels, e.g. 4px at density 2.0.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        // The bitmap is kept for clip(), which cuts from the picture itself, not from what the
        // view shows.
        source = bitmap;
        setImageBitmap(bitmap);
    }

    /** The centred square of the picture, or null when there is none. */
    public Bitmap clip() {
        if (source == null) {
            return null;
        }
        // A 400x300 picture gives side 300, x offset 50, y offset 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is only drawn: 4/5 of the view's shorter side, centred. A 1000x800 view gives
        // side 640 at left 180, top 80. clip() ignores it and cuts the largest centred square.
        int side = Math.min(getWidth(), getHeight()) * 4 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, framePaint);
    }
}
