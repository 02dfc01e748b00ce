/*
 * Draws a round badge: a filled circle in backgroudColor whose diameter is the view's measured
 * height, topped by either a scaled drawable or a centred text line, depending on bitmapFlag. The
 * text, colour and size can come from the custom XML attributes or from the plain setters. The
 * setters only store values and request no redraw, so a change shows on the next draw. onDraw also
 * records the text bounds that onMeasure uses for wrap_content sizing.
 */
package com.galveza.messagecenter.view;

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

import com.galveza.messagecenter.R;

public class CustomTitleView extends View{
    /*********************显示图标或者文字参数******************************/
    private boolean bitmapFlag = true;
    /**
     * Used only while bitmapFlag is true. The resource is decoded again on every draw.
     */
    private int bitmapId = R.drawable.qjsq;
    /**
     * Side length, in pixels, of the square the bitmap is scaled to.
     */
    private int bitmapSize = 30;

    /**
     * 控件的文本
     */
    private String titleText = "";
    /**
     *   文本的颜色
     */
    private int titleTextColor = 0xffffffff;
    /**
     * 文本的大小
     */
    private int titleTextSize = 40;
    /**
     * 绘制时控制文本绘制的范围
     */
    private Rect mBound = new Rect();
    /**
     * Recreated at the start of every onDraw, so settings made on it anywhere else do not last.
     */
    private Paint paint;
    /**
     * 背景颜色
     **/
    private int backgroudColor;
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

    public CustomTitleView(Context context) {
        super(context);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This three-argument constructor, also used by the two-argument one, reads the custom XML
     * attributes. The one-argument constructor keeps the field defaults.
     */
    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView, defStyleAttr, 0);
        int n = ta.getIndexCount();
        int index = 0 ;
        // Only attributes actually set in the XML are visited, so unset ones keep the field
        // defaults above.
        for (int i = 0; i < n; i++) {
            index = ta.getIndex(i);
            if(index == R.styleable.CustomTitleView_customTitleText){
                titleText = ta.getString(index);
            }else if (index == R.styleable.CustomTitleView_customTitleTextColor){
                titleTextColor = ta.getColor(index, Color.BLACK);
            }else if (index == R.styleable.CustomTitleView_customTitleTextSize){
                titleTextSize = ta.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            }
        }
        // Returns the TypedArray to the framework for reuse; it must not be read after this call.
        ta.recycle();
    }

    /**
     * AT_MOST sizes from mBound, which is only filled in onDraw when bitmapFlag is false. A
     * wrap_content layout measured before such a draw gets an empty mBound.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        switch (widthMode){
            case MeasureSpec.AT_MOST:
                // Example: padding of 4 on each side and a text bound 50 wide give a width of 58.
                width = getPaddingLeft() + getPaddingRight() + mBound.width();
                break;
            case MeasureSpec.EXACTLY:
                width = widthVal + (getPaddingLeft() + getPaddingRight());
                break;
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED leaves the size at 0.
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal =MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = getPaddingTop() + getPaddingBottom() + mBound.height();
                break;
            case MeasureSpec.EXACTLY:
                height = getPaddingTop() + getPaddingBottom() + heightVal;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        setMeasuredDimension(width, height);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);

        // The circle takes its centre and radius from the view height; a height of 100 gives
        // centre (50,50) and radius 50. It therefore touches the left edge rather than sitting in
        // the middle of a wider view.
        paint.setColor(backgroudColor);

        // This filter turns on anti-aliasing and bitmap filtering for everything drawn on this
        // canvas, including the scaled bitmap.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //绘制圆圈
        canvas.drawCircle(this.getMeasuredHeight()/2, this.getMeasuredHeight()/2,this.getMeasuredHeight()/2, paint);

        if(!bitmapFlag){
            mBound = new Rect();
            paint.getTextBounds(titleText, 0, titleText.length(), mBound);

            // Centre alignment makes the x passed to drawText the middle of the text, so passing
            // half the height centres the text on the circle.
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(titleTextSize);
            paint.setColor(titleTextColor);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = fm.bottom - fm.top;

            //垂直居中
            float baseLine = this.getMeasuredHeight() - ((this.getMeasuredHeight()-textHeight )/2) - fm.bottom;
            // Example for the baseline above: height 100, fm.top -38 and fm.bottom 10 give
            // textHeight 48 and baseline 100 - 26 - 10 = 64. The glyphs then span 26 to 74,
            // centred at 50.
            canvas.drawText(titleText, this.getMeasuredHeight()/2, baseLine, paint);
        }else {
            Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(),bitmapId);
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(srcBitmap, bitmapSize, bitmapSize, true);
            // Both offsets use the measured width. For example, width 60 and bitmapSize 30 place
            // the bitmap at (15,15).
            canvas.drawBitmap(scaleBitmap, this.getMeasuredWidth()/2-bitmapSize/2,this.getMeasuredWidth()/2-bitmapSize/2, paint);
        }
    }
}
