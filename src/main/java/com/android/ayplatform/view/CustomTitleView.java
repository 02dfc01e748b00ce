/*
 * Draws a filled circle in backgroudColor whose diameter is the measured height, then either text
 * or a bitmap scaled to bitmapSize pixels inside it. bitmapFlag picks which one is drawn. Text
 * settings come from XML through the three-argument constructor or from the setters. The setters
 * only store values, so a change appears the next time the view draws. onMeasure sizes the view
 * from padding plus either the given size or the text bounds in mBound.
 */
package com.android.ayplatform.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.ayplatform.R;

public class CustomTitleView extends View {

    /**
     * When true onDraw draws the bitmapId drawable; when false it draws titleText.
     */
    private boolean bitmapFlag = true;

    private int bitmapId = R.drawable.qjsq;

    /**
     * Width and height in pixels that the drawable is scaled to before drawing.
     */
    private int bitmapSize = 30;

    private String titleText = "";

    private int titleTextColor = Color.WHITE;

    private int titleTextSize = 40;

    private int backgroudColor;

    private Paint paint;

    /**
     * mBound is created in onMeasure when still absent and recreated in onDraw's text branch.
     */
    private Rect mBound;

    public boolean isBitmapFlag() {
        return bitmapFlag;
    }

    public void setBitmapFlag(boolean bitmapFlag) {
        this.bitmapFlag = bitmapFlag;
    }

    public int getBitmapId() {
        return bitmapId;
    }

    public void setBitmapId(int bitmapId) {
        this.bitmapId = bitmapId;
    }

    public int getBitmapSize() {
        return bitmapSize;
    }

    public void setBitmapSize(int bitmapSize) {
        this.bitmapSize = bitmapSize;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getBackgroudColor() {
        return backgroudColor;
    }

    public void setBackgroudColor(int backgroudColor) {
        this.backgroudColor = backgroudColor;
    }

    /**
     * The one-argument constructor skips the styled attributes, so XML values such as
     * titleText are ignored through it.
     */
    public CustomTitleView(Context context) {
        super(context);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes actually set in XML or the style are visited. Missing ones keep the
        // field defaults, such as white text at size 40.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomTitleView_titleText:
                    titleText = a.getString(attr);
                    break;
                case R.styleable.CustomTitleView_titleTextColor:
                    titleTextColor = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CustomTitleView_titleTextSize:
                    // The 16sp fallback applies only when the attribute exists but cannot be read
                    // as a dimension.
                    titleTextSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Bounds are measured once, with a default Paint, so titleTextSize does not affect them.
        if (mBound == null) {
            mBound = new Rect();
            new Paint().getTextBounds(titleText, 0, titleText.length(), mBound);
        }

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST uses padding plus the text width. An UNSPECIFIED mode matches neither
                // case and leaves the size at 0.
                width = getPaddingLeft() + getPaddingRight() + mBound.width();
                break;
            case MeasureSpec.EXACTLY:
                // Padding is added on top of the exact size, e.g. an exact 100 with 5 on each side
                // measures 110.
                width = widthSize + (getPaddingLeft() + getPaddingRight());
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + mBound.height();
                break;
            case MeasureSpec.EXACTLY:
                height = getPaddingTop() + getPaddingBottom() + heightSize;
                break;
        }

        setMeasuredDimension(width, height);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //创建画笔

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);//设置画笔宽度
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        paint.setColor(backgroudColor);//设置图像颜色
        // Adds anti-aliasing and bitmap filtering to everything drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));// 抗锯齿
        // Center and radius are both half the height, so the circle touches the left edge and
        // fills a square of side equal to the height.
        canvas.drawCircle((getMeasuredHeight() / 2), (getMeasuredHeight() / 2), getMeasuredHeight() / 2, paint);

        if (!bitmapFlag) {
            //绘制文本
            mBound = new Rect();
            // Bounds are taken before the text size is set, so they reflect the default paint
            // size. They are stored only for later measuring.
            paint.getTextBounds(titleText, 0, titleText.length(), mBound);
            paint.setTextAlign(Paint.Align.CENTER);//文字居中
            paint.setTextSize(titleTextSize);
            paint.setColor(titleTextColor);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textHeight = metrics.bottom - metrics.top;
            // Centers the text box vertically. For example, height 100 with top -40 and bottom 10
            // gives a text height of 50 and a baseline of 100 - 25 - 10 = 65, so the text spans 25
            // to 75.
            float baseline = (getMeasuredHeight() - (getMeasuredHeight() - textHeight) / 2f - metrics.bottom);
            // With center alignment, x at half the height puts the text in the middle of the
            // circle.
            canvas.drawText(titleText, getMeasuredHeight() / 2, baseline, paint);

        } else {
            // The resource is decoded and scaled again on every draw.
            Bitmap inputBitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
            Bitmap mutableBitmap = Bitmap.createScaledBitmap(inputBitmap,
                    bitmapSize, bitmapSize, true);
            // Both coordinates use the measured width, e.g. width 60 and size 30 give (15, 15).
            // The bitmap sits in the circle's center only when width equals height.
            canvas.drawBitmap(mutableBitmap, (getMeasuredWidth() / 2) - (bitmapSize / 2),
                    (getMeasuredWidth() / 2) - (bitmapSize / 2), paint);


        }

    }
}
