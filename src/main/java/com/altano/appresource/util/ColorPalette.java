package com.altano.appresource.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart colours and the text measuring the chart and table views share: series colours by index,
 * dp conversion, text widths, breaking a cell's text into lines that fit, the baselines of those
 * lines, cell heights, and finding the row or cell under a touch.
 */
public class ColorPalette {

    public static final String[] COLORS = {"#4680FF", "#FF9F43", "#2ECC71", "#E74C3C", "#9B59B6",
            "#1ABC9C", "#F1C40F", "#34495E", "#E67E22", "#3498DB", "#95A5A6", "#D35400"};
    /**
     * The same array under a second name, so changing an entry through either name changes both.
     */
    public static final String[] colors = COLORS;

    /** The series colour for the index, repeating after the last. */
    public static String getColor(int index) {
        // The index wraps around the 12 colours: 13 gives COLORS[1], and so does -1, because abs
        // is taken first.
        return COLORS[Math.abs(index) % COLORS.length];
    }

    public static String getColorString(int index) {
        return getColor(index);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5, truncated to
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * A new Paint on every call, with only the size set and the default typeface, so no measure
     * depends on an earlier one.
     */
    private static Paint paint(float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return paint;
    }

    public static float measureText(String text, float textSize) {
        return text == null ? 0 : paint(textSize).measureText(text);
    }

    public static float getTextWidth(String text, float textSize) {
        return measureText(text, textSize);
    }

    public static float getTextLength(String text, float textSize) {
        return measureText(text, textSize);
    }

    /** The text cut with "…" to fit the width; "" when not even one character fits. */
    public static String ellipsizeText(String text, float textSize, float width) {
        if (text == null) {
            return "";
        }
        Paint paint = paint(textSize);
        // Text that fits is returned unchanged, without "…".
        if (paint.measureText(text) <= width) {
            return text;
        }
        // Drops one character at a time from the end, keeping at least one character before the
        // "…".
        for (int end = text.length() - 1; end > 0; end--) {
            String cut = text.substring(0, end) + "…";
            if (paint.measureText(cut) <= width) {
                return cut;
            }
        }
        // A one-character text that does not fit also ends here.
        return "";
    }

    /** The y of the baseline that centres one line of the text in a cell of the height. */
    public static float getBaselineY(String text, float textSize, float cellHeight) {
        Paint.FontMetrics metrics = paint(textSize).getFontMetrics();
        // Ascent is negative, so the baseline falls below the centre. A cell of 40 with ascent -12
        // and descent 4 gives 20 + 4 = 24.
        return cellHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    /**
     * Breaks the text into lines no wider than the width less the padding on both sides, appending
     * them to the list (from character start) and returning it.
     */
    public static List<String> splitTextLines(List<String> lines, String text, float textSize, float width,
                                              float lineHeight, float textWidth, float padding, int start) {
        // Appends to the caller's list when one is given. lineHeight and textWidth play no part in
        // the breaking.
        List<String> out = lines == null ? new ArrayList<String>() : lines;
        if (text == null || start >= text.length()) {
            return out;
        }
        Paint paint = paint(textSize);
        // The room never drops below 1 px, even when the padding exceeds half the width.
        float room = Math.max(1, width - 2 * padding);
        int lineStart = start;
        while (lineStart < text.length()) {
            // breakText returns 0 when one character is wider than the room. Forcing 1 keeps the
            // loop advancing, so it always ends. Lines break at any character, not at word
            // boundaries.
            int count = paint.breakText(text, lineStart, text.length(), true, room, null);
            if (count <= 0) {
                count = 1;
            }
            out.add(text.substring(lineStart, lineStart + count));
            lineStart += count;
        }
        return out;
    }

    /** The baselines of lineCount lines of the text centred together in a cell of the height. */
    public static List<Float> getLineBaselines(String text, float textSize, float cellHeight, float padding, int lineCount) {
        List<Float> baselines = new ArrayList<>();
        Paint.FontMetrics metrics = paint(textSize).getFontMetrics();
        // The line height is descent minus ascent, with no extra leading.
        float line = metrics.descent - metrics.ascent;
        float top = Math.max(padding, (cellHeight - line * lineCount) / 2f);
        for (int i = 0; i < lineCount; i++) {
            baselines.add(top + i * line - metrics.ascent);
        }
        return baselines;
    }

    private static int lineCount(String text, float textSize, float width, float padding) {
        // Null or empty text still counts as one line, so an empty cell keeps a line's height.
        return Math.max(1, splitTextLines(new ArrayList<String>(), text, textSize, width, 0, 0, padding, 0).size());
    }

    private static float lineHeight(float textSize) {
        Paint.FontMetrics metrics = paint(textSize).getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * The height a cell needs for the text at the width (all its lines plus padding), at least the
     * given cell height.
     */
    public static float measureCellHeight(float lineHeight, String text, float textSize, float cellWidth, float cellHeight,
                                          float textWidth, float padding, int row, int column) {
        // E.g. 3 lines of height 20 with padding 8 need 76. With a cellHeight of 60, the result is
        // 76.
        float needed = lineCount(text, textSize, cellWidth, padding) * lineHeight(textSize) + 2 * padding;
        return Math.max(cellHeight, needed);
    }

    /** The same measure for a table's left column, from the current height. */
    public static float getCellHeight(float currentHeight, String text, float textSize, float cellWidth, float minHeight,
                                      float textLength, float padding, int row, int column) {
        // minHeight is the floor of the measure. currentHeight keeps a row from shrinking below
        // what an earlier cell needed.
        float needed = measureCellHeight(minHeight, text, textSize, cellWidth, minHeight, textLength, padding, row, column);
        return Math.max(currentHeight, needed);
    }

    /** Whether the text needs more than one line in the cell (the callers only measure). */
    public static boolean wrapText(boolean force, String text, float textSize, float cellWidth, float cellHeight,
                                   float textWidth, float padding, int row, int column) {
        // Only force, textWidth, cellWidth and padding decide the answer. The text itself is not
        // measured here.
        return force || textWidth > cellWidth - 2 * padding;
    }

    /** The row under y given the rows' bottom edges in order; the last row below them all. */
    public static int findRowIndex(List<Float> rowBottoms, float y) {
        if (rowBottoms == null || rowBottoms.isEmpty()) {
            // With no rows, row 0 is reported.
            return 0;
        }
        for (int i = 0; i < rowBottoms.size(); i++) {
            // rowBottoms must be in ascending order. A y equal to a bottom edge belongs to the
            // next row.
            if (y < rowBottoms.get(i)) {
                return i;
            }
        }
        return rowBottoms.size() - 1;
    }

    /** {column, row} of the cell under the point in a grid of equal cells. */
    public static int[] getCellPosition(float cellWidth, float cellHeight, float x, float y) {
        // Dividing by at least 1 avoids dividing by zero. The casts truncate toward zero, so a
        // point slightly left of or above the grid still reports 0.
        return new int[]{(int) (x / Math.max(1, cellWidth)), (int) (y / Math.max(1, cellHeight))};
    }

    /** The bounds of the text as drawn. */
    public static Rect getTextBounds(String text, float textSize) {
        // Null text gives an empty Rect.
        Rect bounds = new Rect();
        if (text != null) {
            paint(textSize).getTextBounds(text, 0, text.length(), bounds);
        }
        return bounds;
    }
}
