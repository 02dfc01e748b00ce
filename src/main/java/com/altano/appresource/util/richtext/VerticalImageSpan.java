/*
 * An image span that takes up the drawable's width and places the image at the vertical centre of
 * the line box, instead of on the text baseline.
 */
package com.altano.appresource.util.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
	public VerticalImageSpan(Drawable d) {
		super(d);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			// Worked example: font top -40 and bottom 10 give fontHeight 50 and textHeight 12. A
			// 40px drawable then gives ascent -32 and descent 8. The line stays as tall as the
			// image but moves up a quarter of the font height.
			int textHeight = fontHeight / 4;
			int centerY = drHeight / 2 + textHeight;

			fm.ascent = -centerY;
			fm.top = -centerY;
			fm.bottom = drHeight / 2 - textHeight;
			fm.descent = drHeight / 2 - textHeight;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable drawable = getDrawable();
		canvas.save();
		// The vertical offset centres the drawable's height between top and bottom of the line.
		// The save/restore pair keeps the translation from leaking into later drawing.
		canvas.translate(x, ((bottom - top) - drawable.getBounds().bottom) / 2 + top);
		drawable.draw(canvas);
		canvas.restore();
	}

}
