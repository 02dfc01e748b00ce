/*
 * Draws the left column of the table, one cell per group, with each cell's top and bottom taken
 * from cumulative offsets so the groups line up with the rows DetailsView draws beside them. The
 * field rowHeights holds those offsets. onMeasure sets the cell and padding sizes that onDraw and
 * the touch handler read, and group h takes its label from entry h of the sort list.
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
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class LeftGroupView extends View {
    private int cellWidth;
    private int cellHeight;
    private int totalWidth;
    private int totalHeight;
    private DashBoardChartDetailsEntity chartData;
    private float textSize;
    private int padding;
    private List<Float>rowHeights;

    public LeftGroupView(Context context) {
        super(context);
    }

    public LeftGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * groupOffsets must be cumulative bottom offsets, not row heights.
     */
    public void setData(DashBoardChartDetailsEntity chartdata,List<Float> groupOffsets) {
        chartData=chartdata;
        rowHeights=groupOffsets;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (chartData==null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        cellWidth= ColorPalette.dp2px(getContext(),100);
        cellHeight=ColorPalette.dp2px(getContext(),30);
        totalWidth=cellWidth;
        // The height is the last offset truncated to an int, so offsets 75.0 and 105.6 give 105;
        // the width is a single 100dp column.
        totalHeight=(int)(rowHeights.size()>0?rowHeights.get(rowHeights.size()-1):0);
        padding=ColorPalette.dp2px(getContext(),2);
        setMeasuredDimension(totalWidth,totalHeight);                                                   //明细多少行不受固定row值得影响
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartData==null)return;
        Paint linepaint=new Paint();
        linepaint.setColor(Color.parseColor("#808080"));
        linepaint.setStrokeWidth(4);
        //画竖线
        for (int i=0; i<(2);i++){
            // Two vertical lines, at x = 0 and x = cellWidth, bound the single column.
            canvas.drawLine(i*cellWidth,0,i*cellWidth,totalHeight,linepaint);
        }
        List<String> sorter=chartData.getSort();

        // One horizontal line is drawn at the bottom of each group; the top edge has no offset
        // entry and is drawn below.
        for (int i=0;i<rowHeights.size();i++){
          canvas.drawLine(0,rowHeights.get(i),totalWidth,rowHeights.get(i),linepaint);
        }

        //画横线
            canvas.drawLine(0,0,totalWidth,0,linepaint);
            canvas.drawLine(0,totalHeight,totalWidth,totalHeight,linepaint);

        Paint textPaint=new Paint();
        textPaint.setColor(Color.parseColor("#808080"));
        textSize=ColorPalette.dp2px(getContext(),15);
        textPaint.setTextSize(textSize);
        // The loop stops at the shorter of the sort list and the offset list, so groups without an
        // offset get no label.
        for (int h=0;h<sorter.size() && h<rowHeights.size();h++){
          List<String>ListtextlineString=new ArrayList<>();
          Float startRow=(h-1)>=0?rowHeights.get(h-1):0;
          String groupName=sorter.get(h);
          // Group h spans from the previous offset (0 for the first) to its own, so offsets 75 and
          // 105 give bands 0–75 and 75–105, and the second band is 30 high.
          float lineHeight=(float)rowHeights.get(h)-startRow;
          float textWidth=ColorPalette.measureText(groupName,textSize);
          ListtextlineString=ColorPalette.splitTextLines(ListtextlineString,groupName, textSize, totalWidth,lineHeight, textWidth, padding, 0);//处理为行的文字
          List<Float>lineHeights=ColorPalette.getLineBaselines(groupName,textSize,lineHeight,padding,ListtextlineString.size());
          for (int i=0;i<ListtextlineString.size();i++){
           float single_width=ColorPalette.getTextWidth(ListtextlineString.get(i),textSize);
           String text=ListtextlineString.get(i).equals("")?"_":ListtextlineString.get(i);
           // Each line is centred when it is narrower than the column and otherwise drawn from x =
           // 0. Its y is the band's top plus that line's baseline offset, and empty lines are
           // drawn as an underscore.
           canvas.drawText(text,single_width<totalWidth?(totalWidth-single_width)/2:0,startRow+lineHeights.get(i),textPaint);
          }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float downy=event.getY();
                // findRowIndex maps the touch y to a group index, and that group's band height is
                // then derived the same way onDraw derives it.
                int position=ColorPalette.findRowIndex(rowHeights,downy);
                String word=chartData.getSort().get(position);
                float start=(position-1)>=0?rowHeights.get(position-1):0;
                float height=rowHeights.get(position)-start;
                ColorPalette.wrapText(false,word,textSize,cellWidth,height,ColorPalette.measureText(word,textSize),padding,0,0);
        }
        return super.onTouchEvent(event);
    }
}
