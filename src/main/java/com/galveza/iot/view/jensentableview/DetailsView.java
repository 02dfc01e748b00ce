/*
 * Draws the body grid of the table, turning each form row of the chart data into one row of
 * fixed-width cells with wrapped text. Rows are taken group by group in sort order. Row heights
 * come from outside through setDetails. onMeasure both flattens the rows into cellRows and sizes
 * the view, so onDraw relies on the fields onMeasure leaves behind. The flattening loop is the
 * same one JensenTableView uses to compute the heights, which keeps row i aligned with height i.
 */
package com.galveza.iot.view.jensentableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.altano.appresource.util.ColorPalette;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class DetailsView extends View{
    private int cellWidth;
    private int cellHeight;
    private int totalWidth;
    private int totalHeight;
    private DashBoardChartDetailsEntity chartDetails;
    private float textSize;
    private List<List<String>> cellRows;
    /**
     * Per-row heights in pixels, indexed like cellRows; onDraw reads one entry for every row in
     * cellRows.
     */
    private List<Float>rowHeights;
    private int padding;


    public DetailsView(Context context) {
        super(context);
    }

    public DetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDetails(DashBoardChartDetailsEntity chartDetails,List<Float>rowHeights) {
        this.chartDetails=chartDetails;
        this.rowHeights=rowHeights;
        // The next measure rebuilds cellRows and the size from the new data.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.chartDetails==null){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
            return;
        }
        cellRows=new ArrayList<>();
         // Sort keys whose form map entry is null add no rows, and a null sort list leaves
         // cellRows empty.
         for (int i=0;chartDetails.getSort()!=null&&i<chartDetails.getSort().size();i++){
           String key=chartDetails.getSort().get(i);
           if (chartDetails.getFormMap().get(key)!=null){
               List<List<String>> rows_temp=chartDetails.getFormMap().get(key);
               for (int j=0;j<rows_temp.size();j++){
                   List<String> one_row=rows_temp.get(j);
                   cellRows.add(one_row);
               }
           }
         }
        cellWidth= ColorPalette.dp2px(getContext(), 100);
        cellHeight=ColorPalette.dp2px(getContext(), 30);
        // The column count comes from the first row only: 4 cells give 4 × 100dp, and no rows give
        // 0.
        totalWidth=cellWidth*(cellRows.size()>0?cellRows.get(0).size():0);
        textSize= ColorPalette.dp2px(getContext(),15);
        padding=ColorPalette.dp2px(getContext(),2);
        float heightSum=0;
        for (int i=0;i<rowHeights.size();i++){
          heightSum+=rowHeights.get(i);
        }
        // The height is the rounded-up sum of the row heights, e.g. 30 + 45.5 + 30 = 105.5 gives
        // 106.
        totalHeight=(int)Math.ceil(heightSum);
        setMeasuredDimension(totalWidth,totalHeight);                                                   //明细多少行不受固定row值得影响
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartDetails==null || cellRows.isEmpty()) return;
        Paint paint=new Paint();
        paint.setColor(Color.parseColor("#808080"));
        paint.setStrokeWidth(4);
        // There is one vertical line per column boundary, so n columns need n + 1 lines, from x =
        // 0 to x = n × cellWidth.
        for (int i=0;i<cellRows.get(0).size()+1;i++){
          canvas.drawLine(cellWidth*i,0,cellWidth*i,totalHeight,paint);
        }                                  //画明细列

        // rowBottoms holds running sums, so heights 30, 45 and 30 give 30, 75 and 105; row m spans
        // from bottom m-1 (or 0) to bottom m.
        List<Float>rowBottoms=new ArrayList<>();
        float add=0;
        for (int i=0;i<rowHeights.size();i++){
            add+=rowHeights.get(i);
            rowBottoms.add(add);
        }

        for (int i=0;i<rowBottoms.size();i++){
            canvas.drawLine(0,rowBottoms.get(i),totalWidth,rowBottoms.get(i),paint);  //画明细行
        }
        // The top edge has no entry in rowBottoms, so it is drawn separately.
        canvas.drawLine(0,0,totalWidth,0,paint);
        canvas.drawLine(0,totalHeight,totalWidth,totalHeight,paint);



        Paint textPaint=new Paint();
        textPaint.setColor(Color.parseColor("#808080"));
        textSize=ColorPalette.dp2px(getContext(),15);
        textPaint.setTextSize(textSize);
        for (int m=0;m<cellRows.size();m++){         //获取一行
            List<String> one_temp_row=cellRows.get(m);
            for (int n=0;n<one_temp_row.size();n++){     //处理一行
                List<String> ListtextlineString=new ArrayList<>();
                String oneTextString=one_temp_row.get(n);
                float startRowY=(m-1)>=0?rowBottoms.get(m-1):0;
                float lineHeight=rowHeights.get(m);
                float textWidth=ColorPalette.measureText(oneTextString,textSize);
                // splitTextLines yields the strings drawn one per line, and getLineBaselines a y
                // offset inside the row for each, so both lists are read with the same index.
                ListtextlineString=ColorPalette.splitTextLines(ListtextlineString,oneTextString, textSize, cellWidth,lineHeight, textWidth, padding, 0);//处理行文字
                List<Float> lineHeights=ColorPalette.getLineBaselines(oneTextString,textSize,lineHeight,padding,ListtextlineString.size());
                 for (int i=0;i<ListtextlineString.size();i++){
                     float single_width=ColorPalette.getTextWidth(ListtextlineString.get(i),textSize);
                     String text=ListtextlineString.get(i).equals("")?"_":ListtextlineString.get(i);
                     // A line narrower than the cell is centred: a 60px line in a 300px cell at
                     // column 2 starts at 600 + 120 = 720. A wider line starts at the cell's left
                     // edge, and empty lines are drawn as an underscore.
                     canvas.drawText(text,single_width<cellWidth?n*cellWidth+(cellWidth-single_width)/2:n*cellWidth,startRowY+lineHeights.get(i),textPaint);
                 }
            }
        }
    }
}
