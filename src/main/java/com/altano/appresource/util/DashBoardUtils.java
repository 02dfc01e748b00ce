/*
 * Helpers for drawing chart and report views: dp and pixel conversion, a cycling colour palette,
 * text measurement with a fresh TextPaint sized on each call, baselines for vertically centred
 * text, touch-to-cell mapping and ellipsis truncation. The multi-line methods walk a string one
 * line at a time. Each line takes the longest prefix from the current start index that still fits
 * the width, and the method then recurses from the next start index. getDisplayText collects those
 * lines, canDisplayAllText reports whether they all fit a height, and
 * getNeedHeigtForDisplayAllText grows a height until they do.
 */
package com.altano.appresource.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DashBoardUtils
 * @Description:(图形报表库相关工具类)
 */
public class DashBoardUtils {

    /**
     * The eight entries are shared by every caller and getColor cycles through them; the array is
     * public and not final, so a change here reaches every view that uses it.
     */
    public static  String colors[] = {"#3bb9ef", "#dbc140", "#e96479", "#4dc6a2", "#ffa312", "#3392ea", "#54ba50", "#eb7058"};


    /**
     * 根据手机分辨率从dip的单位转成为px
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 1.5, 10 dip gives 15.5 and becomes 15, while 11 dip gives 17.0 and stays 17.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 16 px at density 1.5 is about 10.67, plus 0.5 gives 11.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据角标，获取列表上对应序号的颜色值
     *
     * @param corner
     * @return
     */
    public static String getColor(int corner) {
        // The modulo wraps indexes past the end, so corner 10 gives 10 % 8 = 2, the third colour;
        // a negative corner gives a negative index and throws.
        return colors[corner % colors.length];
    }

    /**
     * 获取文字的实际长度
     *
     * @param text
     * @param textSize
     * @return
     */
    public static float getTextWidth(String text, float textSize) {
        // A new TextPaint with only its size set measures with the default typeface, so the width
        // matches only text drawn with that typeface.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(text);
    }

    /**
     * 获取文字实际的高度
     *
     * @param text
     * @param textSize
     * @return
     */
    public static float getTextHeight(String text, float textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Rect rect = new Rect();
        // getTextBounds returns the tight ink box of these exact characters, so the height depends
        // on which glyphs appear, not only on the font size.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 获取基线的Y轴坐标，保证文字竖直居中
     *
     * @param text
     * @param textSize
     * @param viewHeight
     * @return
     */
    public static float getTextBaseLineY(String text, float textSize, float viewHeight) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // rect.top is the offset from the baseline up to the top of the ink and is negative, so
        // subtracting it moves down to the baseline: view 100, text height 20 and top -16 give 40
        // + 16 = 56.
        return (viewHeight - rect.height()) / 2 - rect.top;
    }

    /**
     * 获取基线的Y轴坐标，保证文字竖直居中
     *
     * @param text
     * @param textSize
     * @param viewHeight
     * @return
     */
    public static List<Float> getTextBaseLineYList(String text, float textSize, float viewHeight, int space, int count) {
        List<Float> py = new ArrayList<>();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        for (int index = 0; index < count; index++) {
            // Centres a block of count lines of the measured height, separated by space, then
            // steps down one line plus one gap per index: view 100, height 20, top -16, count 2
            // and space 10 give a block start of 25 and baselines 41 and 71.
            float ps = (viewHeight - (rect.height() * count) - (count - 1) * space) / 2 + rect.height() * index + space * index - rect.top;
            py.add(ps);
        }
        return py;
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param str
     * @return
     */
    public static boolean isContainsChinese(String str) {
        byte[] bytes = str.getBytes();
        boolean isGB2312 = false;
        // The result is true whenever the byte count in the platform default charset differs from
        // the char count, that is, whenever any character encodes to more than one byte; in UTF-8,
        // "ab" gives 2 and 2, so false.
        if (str.length() != bytes.length) {
            isGB2312 = true;
        }
        return isGB2312;
    }

    /**
     * 获取展示的文案(带省略号)
     *
     * @param orginText
     * @param textSize
     * @param maxRenderWidth
     * @return
     */
    public static String getDisplayText(String orginText, float textSize, float maxRenderWidth) {
        // A non-positive width or text size returns an empty string instead of a truncated one.
        if (maxRenderWidth <= 0 || textSize <= 0) return "";

        // This method keeps the whole text if it fits without the ellipsis; subTextWithEtcEnd
        // below needs room for the text plus the ellipsis.
        if (maxRenderWidth >= getTextWidth(orginText, textSize)) return orginText;
        float elseWidth = getTextWidth("...", textSize);
        int loc = 0;
        // loc ends as the last end index whose prefix still leaves room for "...", and the loop
        // stops before the full length, so the kept prefix is always shorter than the text; if
        // "..." alone is wider than the limit, the loop breaks at once and only "..." is returned.
        for (int i = 0; i < orginText.length(); i++) {
            String string = orginText.substring(0, i);
            if (getTextWidth(string, textSize) >= (maxRenderWidth - elseWidth)) {
                break;
            }
            loc = i;
        }
        return orginText.substring(0, loc) + "...";
    }

    /**
     * 获取展示的文案(带省略号)
     *
     * @param orginText
     * @param textSize
     * @param maxRenderWidth
     * @return
     */
    public static String subTextWithEtcEnd(String orginText, float textSize, float maxRenderWidth) {

        if (maxRenderWidth <= 0 || textSize <= 0) return "";

        // The text is kept only when its width plus the ellipsis is strictly below the limit, so
        // text that fits only without the ellipsis is still cut; the multi-line getDisplayText
        // uses this to end its last visible line.
        if ((getTextWidth("...", textSize) + getTextWidth(orginText, textSize)) < maxRenderWidth) {
            return orginText;
        }
        float elseWidth = getTextWidth("...", textSize);
        int loc = 0;
        for (int i = 0; i < orginText.length(); i++) {
            String string = orginText.substring(0, i);
            if (getTextWidth(string, textSize) >= (maxRenderWidth - elseWidth)) {
                break;
            }
            loc = i;
        }
        return orginText.substring(0, loc) + "...";
    }

    /**
     * 获取触摸点的行和列(index从0开始)
     *
     * @param touchX
     * @param touchY
     * @return
     */
    public static int[] getTouchRowAndColumn(int unitWidth, int unitHeight, float touchX, float touchY) {
        // Floor division maps a point to a grid cell: touch (250, 130) with 100 by 60 cells gives
        // column 2 and row 2, and the array holds the row first, then the column.
        int column = (int) Math.floor(touchX / unitWidth);
        int row = (int) Math.floor((touchY / unitHeight));
        return new int[]{row, column};
    }

    /**
     * 获取触摸点所在的行(index从0开始)
     *
     * @param baseLineYList
     * @param touchY
     * @return
     */
    public static int getTouchRow(List<Float> baseLineYList, float touchY) {
        int row = 0;
        for (int index = 0; index < baseLineYList.size(); index++) {
            float y = baseLineYList.get(index);
            // Picks the first baseline at or below the touch; when the touch lies below every
            // baseline, nothing matches and row stays 0.
            if (y >= touchY) {
                row = index;
                break;
            }
        }
        return row;
    }

    /**
     * 获取需要换行后的文本展现内容
     *
     * @param lines
     * @param orginText
     * @param textSize
     * @param maxRenderWidth
     * @param maxRenderHeight
     * @param textLineHeight
     * @param textLineMargin
     * @param startIndex
     * @return
     */
    public static List<String> getDisplayText(List<String> lines, String orginText, float textSize, int maxRenderWidth, float maxRenderHeight, float textLineHeight, float textLineMargin, int startIndex) {
        // lines is appended to and returned, and lines.size() is taken as the number of lines
        // already placed. The one-line check measures the whole string, not the remainder, so only
        // the first call can return here.
        float orginTextWidth = getTextWidth(orginText, textSize);
        if (orginTextWidth < maxRenderWidth) {  // 如果一行比最宽还少，那就直接放
            lines.add(orginText);
            return lines;
        }
        //  超出一行，需要折行;选择一行最多的字，进行截取
        int loc = 0;
        // The end index runs up to the length inclusive so the last character can be taken; the
        // empty first substring fits any non-negative width, so loc reaches at least startIndex.
        for (int index = startIndex; index < (orginText.length() + 1); index++) {
            String string = orginText.substring(startIndex, index);
            if (getTextWidth(string, textSize) > maxRenderWidth) {
                break;
            }
            loc = index;
        }

        // When not even one character fits, the whole remainder goes in as one line and wrapping
        // stops.
        if (startIndex == loc) {  // 一行展示不下一个字，直接放入结果
            lines.add(orginText.substring(startIndex));
            return lines;
        } else {
            lines.add(orginText.substring(startIndex, loc));
            // Reaching the end of the text means everything is placed, so no ellipsis is needed.
            if (loc == orginText.length()) return lines;
            /**
             * 判断是否仍有多余的行可展示
             */
            int nextLineMaxCount = lines.size() + 1;
            // For n placed lines, the next line needs n + 1 line heights plus n margins: with line
            // height 20, margin 5 and two lines placed, 3 × 20 + 2 × 5 = 70 must not exceed
            // maxRenderHeight.
            float nextLineOccuppedRenderHeight = textLineHeight * nextLineMaxCount + textLineMargin * lines.size();
            if (nextLineOccuppedRenderHeight <= maxRenderHeight) {
                return getDisplayText(lines, orginText, textSize, maxRenderWidth, maxRenderHeight, textLineHeight, textLineMargin, loc);
            } else {
                // 展现最后一行
                String resultStr = "";
                // Text remains but no further line fits, so the last placed line is replaced by a
                // cut version ending in "..." to show that content is hidden.
                String needToElseStr = lines.get(lines.size() - 1);
                lines.remove(lines.size() - 1);
                resultStr = subTextWithEtcEnd(needToElseStr, textSize, maxRenderWidth);
                lines.add(resultStr);
                return lines;
            }
        }
    }

    /**
     * 判断需要换行后的文本展现内容是否能完全展现
     *
     * @param canDisplay
     * @param orginText
     * @param textSize
     * @param maxRenderWidth
     * @param maxRenderHeight
     * @param textLineHeight
     * @param textLineMargin
     * @param startIndex
     * @param textLineIndex
     * @return
     */
    public static boolean canDisplayAllText(boolean canDisplay, String orginText, float textSize, int maxRenderWidth, float maxRenderHeight, float textLineHeight, float textLineMargin, int startIndex, int textLineIndex) {
        // textLineIndex counts the lines already checked, and lineIndex adds the line measured in
        // this call, matching lines.size() after the add in getDisplayText.
        int lineIndex = textLineIndex + 1;

        float orginTextWidth = getTextWidth(orginText, textSize);
        if (orginTextWidth <= maxRenderWidth) {  // 如果一行比最宽还少，那就直接放
            return true;
        }
        //  超出一行，需要折行;选择一行最多的字，进行截取
        int loc = 0;
        for (int index = startIndex; index < (orginText.length() + 1); index++) {
            String string = orginText.substring(startIndex, index);
            if (getTextWidth(string, textSize) > maxRenderWidth) {
                break;
            }
            loc = index;
        }

        // A line too narrow for one character and the end of the text both count as fully shown,
        // just as getDisplayText places such a remainder whole.
        if ((startIndex == loc) || (loc == orginText.length())) {  // 一行展示不下一个字或已到末尾
            return true;
        }
        /**
         * 判断是否仍有多余的行可展示
         */
        int nextLineMaxCount = lineIndex + 1;
        // Same height rule as getDisplayText: the result is false as soon as the next line would
        // overflow maxRenderHeight while text remains.
        float nextLineOccuppedRenderHeight = textLineHeight * nextLineMaxCount + textLineMargin * lineIndex;
        if (nextLineOccuppedRenderHeight <= maxRenderHeight) {  // 行数没超，仍需要按照正常的换行进行处理
            return canDisplayAllText(canDisplay, orginText, textSize, maxRenderWidth, maxRenderHeight, textLineHeight, textLineMargin, loc, lineIndex);
        } else {
            return false;
        }
    }

    /**
     * 获取展示完所有内容需要的高度
     *
     * @param needHeight
     * @param orginText
     * @param textSize
     * @param maxRenderWidth
     * @param minHeight
     * @param textLineHeight
     * @param textLineMargin
     * @param startIndex
     * @param textLineIndex
     * @return
     */
    public static float getNeedHeigtForDisplayAllText(float needHeight, String orginText, float textSize, int maxRenderWidth, int minHeight, float textLineHeight, float textLineMargin, int startIndex, int textLineIndex) {
        int lineIndex = textLineIndex + 1;

        float orginTextWidth = getTextWidth(orginText, textSize);
        if (orginTextWidth <= maxRenderWidth) {  // 如果一行比最宽还少，那就直接放
            // Text that fits on one line needs only minHeight, whatever needHeight was passed in.
            return minHeight;
        }
        //  超出一行，需要折行;选择一行最多的字，进行截取
        int loc = 0;
        for (int index = startIndex; index < (orginText.length() + 1); index++) {
            String string = orginText.substring(startIndex, index);
            if (getTextWidth(string, textSize) > maxRenderWidth) {
                break;
            }
            loc = index;
        }

        if ((startIndex == loc) || (loc == orginText.length())) {  // 一行展示不下一个字或已到末尾
            // At the end of the text, or at a line with no room for one character, the height
            // reached so far is the result.
            return needHeight;
        }
        /**
         * 判断是否仍有多余的行可展示
         */
        int nextLineMaxCount = lineIndex + 1;
        float nextLineOccuppedRenderHeight = textLineHeight * nextLineMaxCount + textLineMargin * lineIndex;
        // While the next line still fits within needHeight, the call recurses with the same
        // height.
        if (nextLineOccuppedRenderHeight <= needHeight) {  // 行数没超，仍需要按照正常的换行进行处理
            return getNeedHeigtForDisplayAllText(needHeight, orginText, textSize, maxRenderWidth, minHeight, textLineHeight, textLineMargin, loc, lineIndex);
        } else {
            // Each recursion adds one textLineHeight and one textLineMargin, and moves on to the
            // next line. The result is the needHeight reached when the last line is placed.
            return getNeedHeigtForDisplayAllText(needHeight + textLineHeight + textLineMargin, orginText, textSize, maxRenderWidth, minHeight, textLineHeight, textLineMargin, loc, lineIndex);
        }
    }
}
