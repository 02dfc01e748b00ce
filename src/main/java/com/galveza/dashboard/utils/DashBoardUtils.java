/*
 * Static helpers for dashboard drawing: dp and pixel conversion, palette colours by index, text
 * measuring and baseline centring, ellipsis truncation, wrapping text into lines within a width
 * and height, and mapping touches to cells or rows. Each text method measures with a new TextPaint
 * at the given size. The three wrapping methods use the same scan to find how many characters from
 * a start index fit the width, then recurse from that index. getDisplayText collects the lines,
 * canDisplayAllText reports whether they fit the height, and getNeedHeigtForDisplayAllText grows a
 * height until they do.
 */
package com.galveza.dashboard.utils;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;

import com.galveza.dashboard.models.DashBoardChartDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class DashBoardUtils {

    /**
     * Palette of hex colour strings; getColor cycles through it by index.
     */
    public static String[] colors = {"#3bb9ef", "#dbc140", "#e96479", "#4dc6a2", "#ffa312", "#3392ea", "#54ba50", "#eb7058"};

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Same rounding as dip2px, but dividing by density, e.g. 5px at density 1.5 is 3.33, plus
        // 0.5 truncates to 3.
        return (int) (pxValue / density + 0.5f);
    }

    public static String getColor(int position)
    {
        // The modulo wraps the index, so position 9 with eight colours picks colors[1].
        return colors[position % colors.length];
    }

    public static float getTextWidth(String text,float textSize) {
        // The paint has default typeface and flags, so the width matches text drawn with a default
        // paint at textSize.
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    public static float getTextHeight(String text,float textSize)
    {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        // getTextBounds gives the tight box of the glyphs actually in text, so the height depends
        // on the characters, not just the size.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static float getTextBaseLineY(String text,float textSize,float cell_height)
    {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // rect.top is negative, measured up from the baseline, so subtracting it moves from the
        // top of the centred box to the baseline; e.g. cell 40, box height 20, top -15 gives 10 +
        // 15 = 25.
        return (cell_height - rect.height()) / 2 - rect.top;
    }

    public static List<Float> getTextBaseLineYList(String text,float textSize,float cell_height,int line_spacing,int line_count)
    {
        List<Float> base_line_list = new ArrayList<>();
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        for(int i = 0;i < line_count;i ++)
        {
            // The block of line_count lines and their gaps is centred in the cell, then line i
            // moves down by i times height plus spacing; e.g. cell 100, height 20, spacing 10, two
            // lines, top -15 gives baselines 40 and 70.
            base_line_list.add((cell_height - rect.height() * line_count - (line_count - 1) * line_spacing) / 2 + rect.height() * i + line_spacing * i - rect.top);
        }
        return base_line_list;
    }

    // multi-byte characters make the byte count differ from the char count
    public static boolean isContainsChinese(String text)
    {
        // getBytes uses the platform default charset, so the result depends on it and is true for
        // any character that encodes to more than one byte.
        byte[] bs = text.getBytes();
        if(text.length() != bs.length)
        {
            return  true;

        }
        return false;
    }

    /**
     * Non-positive width or size gives an empty string; text that fits is returned whole;
     * otherwise the longest prefix that leaves room for "..." is kept.
     */
    public static String getDisplayText(String orignText,float textSize,float text_max_width) {
        if(text_max_width <=0 || textSize <=0){
            return "";
        } else if (text_max_width >= getTextWidth(orignText, textSize)) {
            return orignText;
        }
        int displaySize = 0;
        for (int i = 0; i < orignText.length(); i++) {
            // At step i the prefix [0, i) is tested, so displaySize ends as the last length whose
            // width stays strictly under max width minus the ellipsis width.
            if (getTextWidth(orignText.substring(0, i), textSize) >= text_max_width - getTextWidth("...", textSize)) {
                break;
            }
            displaySize = i;
        }
        return orignText.substring(0, displaySize) + "...";
    }

    public static String subTextWithEtcEnd(String orignText,float textSize,float text_max_width) {
        if(text_max_width <=0 || textSize <=0){
            return "";
        }else if ((getTextWidth("...", textSize) + getTextWidth(orignText, textSize)) < text_max_width) {
            return orignText;
        }
        int displaySize = 0;
        for (int i = 0; i < orignText.length(); i++) {
            if (getTextWidth(orignText.substring(0, i), textSize) >= text_max_width - getTextWidth("...", textSize)) {
                break;
            }
            displaySize = i;
        }
        return orignText.substring(0, displaySize) + "...";
    }


    public static int[] getTouchRowAndColumn(int cell_width,int cell_height,float touch_x,float touch_y)
    {
        // Floor division maps a point to a cell, e.g. cells 100 by 50 and touch (250, 120) give
        // column 2 and row 2; the array is {row, column}.
        int column = (int) Math.floor(touch_x / cell_width);
        int row = (int) Math.floor(touch_y / cell_height);
        return new int[]{row,column};
    }

    /**
     * Appends to the given list one cumulative bottom per key in getSort order, each adding field
     * count times cell_height, e.g. counts 2 and 3 with height 40 give 80 and 200; a null entity
     * leaves the list as it is.
     */
    public static List<Integer> getCellBottomLineLists(List<Integer> list,DashBoardChartDetailsEntity chartsEntity,int cell_height) {
        if(chartsEntity == null){
            return list;
        }

        int temp = 0;
        int sort_size = chartsEntity.getSort().size();

        for (int i = 0; i < sort_size; i++) {
            int field_size = chartsEntity.getFormMap().get(chartsEntity.getSort().get(i)).size();
            temp += cell_height * field_size;
            list.add(temp);
        }
        return list;
    }

    public static int getTouchRow(List<Float> list,float touch_y)
    {
        for(int i = 0;i < list.size();i ++)
        {
            // Picks the first bottom at or below the touch; a touch past every bottom, or an empty
            // list, gives row 0.
            if(list.get(i) >= touch_y)
            {
                return i;
            }
        }
        return 0;
    }

    public static List<String> getDisplayText(List<String> splitList,String orignText,float textSize,int text_max_width,float doc_max_height,float line_height, float line_space, int text_start_index){
        // Text narrower than the width is added as one line, whatever text_start_index is.
        if (getTextWidth(orignText,textSize)<text_max_width){
            splitList.add(orignText);
            return splitList;
        }
        int displaySize = 0;
        for (int i=text_start_index;i<orignText.length()+1;i++){
            // Finds the end of the longest substring from text_start_index whose width does not
            // exceed the max width.
            if (getTextWidth(orignText.substring(text_start_index,i),textSize)>text_max_width) {
                break;
            }
            displaySize = i;
        }

        // No character fits or the rest fits, so the rest goes in as a single line to end the
        // recursion.
        if (text_start_index == displaySize || displaySize == orignText.length()) {
            splitList.add(orignText.substring(text_start_index));
            return splitList;
        }
        splitList.add(orignText.substring(text_start_index,displaySize));
        if (((splitList.size()+1)*line_height+(splitList.size()*line_space)) > doc_max_height) {
            String last_text = splitList.get(splitList.size()-1);
            splitList.remove(splitList.size() - 1);
            splitList.add(subTextWithEtcEnd(last_text,textSize,text_max_width));
            return splitList;
        }
        // Continues from displaySize, the end of the line just added.
        return getDisplayText(splitList,orignText,textSize,text_max_width,doc_max_height,line_height,line_space,displaySize);
    }

    public static boolean canDisplayAllText(boolean canDisplayAllText,String orignText,float textSize,int text_max_width,float doc_max_height,float line_height, float line_space,int text_start_index,int row){
        // row counts lines placed so far and rises by one per call; the canDisplayAllText
        // parameter is passed on unchanged and never read.
        row = row + 1;
        if (getTextWidth(orignText,textSize)<=text_max_width){
            return true;
        }
        int displaySize = 0;
        for (int i=text_start_index;i<orignText.length()+1;i++){
            if (getTextWidth(orignText.substring(text_start_index,i),textSize)>text_max_width) {
                break;
            }
            displaySize = i;
        }

        if (text_start_index == displaySize || displaySize == orignText.length()) {
            return true;
        }
        // Returns false as soon as one more line would overflow the height, using the same line
        // and gap sum as getDisplayText.
        if (((row+1)*line_height+(row*line_space)) > doc_max_height) {
            return false;
        }
        return canDisplayAllText(canDisplayAllText,orignText,textSize,text_max_width,doc_max_height,line_height,line_space,displaySize,row);
    }

    /**
     * Grows needHeight by one line_height plus line_space for each wrapped line that does not fit,
     * until all wrapped lines fit; text that fits on one line gets origin_doc_max_height.
     */
    public static float getNeedHeigtForDisplayAllText(float needHeight,String orignText,float textSize,int text_max_width,int origin_doc_max_height,float line_height, float line_space,int text_start_index,int row){
        row = row + 1;
        if (getTextWidth(orignText,textSize)<=text_max_width){
            // Text that fits one line returns origin_doc_max_height and ignores needHeight.
            return origin_doc_max_height;
        }
        int displaySize = 0;
        for (int i=text_start_index;i<orignText.length()+1;i++){
            if (getTextWidth(orignText.substring(text_start_index,i),textSize)>text_max_width) {
                break;
            }
            displaySize = i;
        }

        if (text_start_index == displaySize || displaySize == orignText.length()) {
            return needHeight;
        }
        // Each call adds at most one line height plus gap, only when one more line would exceed
        // the current needHeight; e.g. height 20, gap 5, needHeight 40 after the first line: 45 >
        // 40 so it grows to 65.
        if (((row+1)*line_height+(row*line_space)) > needHeight) {
            return getNeedHeigtForDisplayAllText((needHeight+line_height+line_space),orignText,textSize,text_max_width,origin_doc_max_height,line_height,line_space,displaySize,row);
        }
        return getNeedHeigtForDisplayAllText(needHeight,orignText,textSize,text_max_width,origin_doc_max_height,line_height,line_space,displaySize,row);
    }
}
