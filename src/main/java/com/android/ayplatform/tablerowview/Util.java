package com.android.ayplatform.tablerowview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/** Measuring for TabRowView tables. */
public class Util {
    /**
     * The width each column needs: its widest cell's text at the builder's text size, plus the
     * cell padding and line. Rows may differ in length; missing cells count as empty.
     */
    public static List<Integer> calculateRowCellTextWidth(Context context, TabRowView.Builder builder, List<List<CharSequence>> rows) {
        // A fresh Paint carries only the text size, so widths ignore any typeface or style a cell
        // may be drawn with.
        Paint paint = new Paint();
        // The size is in sp and is turned into pixels so measureText agrees with the drawn text,
        // e.g. 14 sp at a font scale of 2 measures as 28 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.getCellTextSize(),
                context.getResources().getDisplayMetrics()));
        List<Integer> widths = new ArrayList<>();
        // No rows gives no columns.
        if (rows == null) {
            return widths;
        }
        for (List<CharSequence> row : rows) {
            for (int i = 0; i < row.size(); i++) {
                CharSequence text = row.get(i) == null ? "" : row.get(i);
                // Rounding up keeps text from being clipped, e.g. 52.3 px plus padding 10 gives
                // 63.
                int width = (int) Math.ceil(paint.measureText(text, 0, text.length())) + builder.getHorizontalPadding();
                // A column seen before keeps its wider value; otherwise this row is the longest so
                // far and adds the column.
                if (i < widths.size()) {
                    widths.set(i, Math.max(widths.get(i), width));
                } else {
                    widths.add(width);
                }
            }
        }
        return widths;
    }
}
