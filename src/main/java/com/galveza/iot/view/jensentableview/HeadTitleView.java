/*
 * Draws the header row of the table, one fixed-size cell per title, with grid lines and each title
 * shortened to fit its cell. setData stores the titles and requests a layout. onMeasure then sets
 * cellWidth and cellHeight, which onDraw and the touch handler use, so drawing depends on a
 * measure having run with data.
 */
package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altano.appresource.util.ColorPalette;

import java.util.List;

public class HeadTitleView extends View {
    private List<String> titles;
    private int cellWidth;
    private int cellHeight;
    private int totalWidth;
    private int totalHeight;
    private float textSize;

    public HeadTitleView(Context context) {
        super(context);
    }

    public HeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(List<String>strings){
        titles=strings;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (titles==null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        cellWidth= ColorPalette.dp2px(getContext(),100);
        cellHeight=ColorPalette.dp2px(getContext(),40);
        // The width grows with the title count, so 5 titles give 5 × 100dp; the height is a single
        // 40dp row.
        totalWidth=cellWidth*titles.size();
        totalHeight=cellHeight;
        setMeasuredDimension(totalWidth,totalHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles==null) return;
           Paint linepaint=new Paint();
           linepaint.setColor(Color.parseColor("#808080"));
           linepaint.setStrokeWidth(4);
           //画竖线
           for (int i=0; i<(titles.size()+1);i++){
               canvas.drawLine(i*cellWidth,0,i*cellWidth,totalHeight,linepaint);
           }

           //画横线
           for (int i=0;i<2;i++){
               canvas.drawLine(0,i*cellHeight,totalWidth,i*cellHeight,linepaint);
           }
        Paint textPaint=new Paint();
        textPaint.setColor(Color.parseColor("#000000"));
        textSize= ColorPalette.dp2px(getContext(),15);
        textPaint.setTextSize(textSize);
        for (int i=0;i<titles.size();i++){
            String currentString=titles.get(i);
            float Keytextlenth=ColorPalette.getTextWidth(currentString,textSize);
            float textbaseLineY=ColorPalette.getBaselineY(currentString,textSize,cellHeight);
            // The title is shortened by ellipsizeText to the cell width, and an empty result is
            // drawn as an underscore.
            String text=ColorPalette.ellipsizeText(currentString,textSize,cellWidth).equals("")?"_":ColorPalette.ellipsizeText(currentString,textSize,cellWidth);
            // Centring uses the width of the full title. A 120px title in a 300px cell at index 1
            // starts at 300 + 90 = 390; a title wider than the cell starts at its left edge.
            canvas.drawText(text,cellWidth>Keytextlenth?i*cellWidth+(cellWidth-Keytextlenth)/2:i*cellWidth,textbaseLineY,textPaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float downx=event.getX();
                float downy=event.getY();
                // Element 1 of the returned array serves as the column index into titles; the
                // event then goes on to the default View handling.
                int[] locations=ColorPalette.getCellPosition(cellWidth,cellHeight,downx,downy);
                String textString=titles.get(locations[1]);
                ColorPalette.getTextWidth(textString,textSize);
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
