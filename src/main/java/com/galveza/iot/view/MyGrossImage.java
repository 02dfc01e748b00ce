/*
 * Draws a filled equilateral triangle, point up and centred, on top of whatever the ImageView
 * itself draws.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyGrossImage extends ImageView {
    public MyGrossImage(Context context) {
        super(context);
    }

    public MyGrossImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGrossImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the triangle is painted over it.
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#177cb0"));//设置画笔的颜色
        paint.setStyle(Paint.Style.FILL);//设置画笔的样式:填充

        int viewWidth = getWidth(); //得到控件的宽
        int viewHeignt = getHeight();//得到控件的高
        // The side length is two thirds of the shorter dimension, so the triangle fits in either
        // orientation.
        int borderWidth = viewWidth < viewHeignt ? viewWidth : viewHeignt;//宽和高中取小的为边长
        borderWidth = borderWidth * 2 / 3;
        int a = borderWidth / 2;//边长的一半
        // b is the triangle's height, sqrt(s² − (s/2)²). For a 300×300 view, s = 200, a = 100 and
        // b = 173, which gives an apex y of 63 and a base y of 237, leaving equal margins above
        // and below.
        int b = (int) Math.sqrt((borderWidth * borderWidth) - (a * a));//勾股定理后得到b

        Path path = new Path();
        //参数1，2，三切线上的开始点，第一个三角形起始的点为正上方
        path.moveTo((viewWidth / 2), (viewHeignt - b) / 2);//起点的x,y坐标
        //开始连线
        path.lineTo((viewWidth / 2) - a, viewHeignt - (viewHeignt - b) / 2);
        //边长下面切线上的两个点
        path.lineTo((viewWidth / 2) + a, viewHeignt - (viewHeignt - b) / 2);
        path.close();//封闭的意思为 三角形的闭合处，三个点的链接,和第一个点重合
        canvas.drawPath(path, paint);
    }
}
