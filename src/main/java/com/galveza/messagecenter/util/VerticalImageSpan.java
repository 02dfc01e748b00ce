/*
 * An ImageSpan that sizes the line around its drawable and draws the drawable centred between the
 * line's top and bottom, so the image sits level with the text beside it.
 */
package com.galveza.messagecenter.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 *
 * 实现TextView图片的同时输入文字垂直居中
 * */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is requested, and it is then left alone. Otherwise the
        // line is set to the drawable's height, with the baseline a quarter of the font height
        // below the drawable's centre. Example: a drawable height of 40 with font top -30 and
        // bottom 8 gives centerY 20 and fontY 9, so ascent and top become -29 and descent and
        // bottom become 11.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2 ;
            int fontY = fontHeight / 4;
            int y = centerY - fontY;
            fm.ascent = -(centerY + fontY);
            fm.top = fm.ascent;
            fm.bottom = y;
            fm.descent = y;
        }
        // The width is the right edge of the bounds, which equals the drawable's width when its
        // left bound is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY;
        // Centres the drawable between the line's top and bottom, ignoring the baseline y. For
        // example, top 0, bottom 60 and a drawable bottom of 40 give transY 10. The save and
        // restore calls keep this translation from affecting later drawing.
        transY = (bottom - top -  drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
