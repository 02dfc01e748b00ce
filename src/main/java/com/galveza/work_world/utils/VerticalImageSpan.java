/*
 * An image span that centers its drawable vertically against the surrounding text. Both its width
 * and its height come from the drawable's bounds, which must be set before the span is laid out.
 */
package com.galveza.work_world.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // The line's ascent and descent are set around the drawable and shifted up by a
            // quarter of the font height. For a font height of 40 and a drawable height of 60,
            // centerY is 10, descent is 20 and ascent is -40.
            int centerY = fontHeight / 4;
            int halfY = drHeight / 2 - centerY;
            fm.descent = halfY;
            fm.bottom = halfY;
            fm.top = -(drHeight / 2 + centerY);
            fm.ascent = -(drHeight / 2 + centerY);
        }
        // The span's width is the right edge of the drawable's bounds.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int fontHeight = bottom - top;
        // This offset centers the drawable in the line; for top 0, bottom 60 and a drawable bottom
        // of 40, it is 10.
        int centerY = (fontHeight - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, centerY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
