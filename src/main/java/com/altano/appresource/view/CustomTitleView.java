package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round badge with a short text (an unread count or "!"); with no text and the bitmap flag off it
 * is a plain dot.
 */
public class CustomTitleView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String titleText = "";
    private boolean bitmapFlag;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setTitleText(String text) {
        this.titleText = text == null ? "" : text;
        invalidate();
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleTextSize(float sizePx) {
        textPaint.setTextSize(sizePx);
        invalidate();
    }

    public void setBackgroudColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    /** True draws an image badge instead of the text (not used by the app: always false). */
    public void setBitmapFlag(boolean bitmapFlag) {
        this.bitmapFlag = bitmapFlag;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        if (!bitmapFlag && !TextUtils.isEmpty(titleText)) {
            textPaint.getTextBounds(titleText, 0, titleText.length(), textBounds);
            canvas.drawText(titleText, getWidth() / 2f - textBounds.exactCenterX(),
                    getHeight() / 2f - textBounds.exactCenterY(), textPaint);
        }
    }
}
