/*
 * Lays out one horizontal table row of TextView cells and draws vertical separator lines between
 * them. A Builder keeps the style (text size and color, line color and width, padding, widths),
 * then builder() fills a given TabRowView. It clears the row, adds one cell per data value and
 * copies the line settings onto the row's paint. onDraw then draws a line at the left edge of
 * every cell after the first. A cloned Builder keeps the style but drops the target view and the
 * data, so one style can fill many rows.
 */
package com.android.ayplatform.tablerowview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a table (the project's own table-row widget): a cell per value, each as wide as its
 * column, with lines between the cells. A Builder holds the style; build() fills a row.
 */
public class TabRowView extends LinearLayout {
    /**
     * Set up by Builder.builder(): its color and stroke width come from the Builder's lineColor
     * and lineWidth.
     */
    private final Paint linePaint = new Paint();
    /**
     * Copied from the Builder; zero or less turns the separator lines off.
     */
    private int lineWidth;

    public TabRowView(Context context) {
        super(context);
        init();
    }

    public TabRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, so without this the separator lines would never
        // be drawn.
        setWillNotDraw(false);
    }

    /** The texts of the row's cells, in order. */
    public List<CharSequence> getCellTexts() {
        List<CharSequence> texts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, which holds as long as only builder() adds children.
            texts.add(((TextView) getChildAt(i)).getText());
        }
        return texts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineWidth <= 0) {
            return;
        }
        // Starts at 1, so no line is drawn at the row's left edge. Three cells give two lines, at
        // the left edges of cells 1 and 2.
        for (int i = 1; i < getChildCount(); i++) {
            float x = getChildAt(i).getLeft();
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }
    }

    public static class Builder implements Cloneable {
        /**
         * A size in sp, because builder() applies it with COMPLEX_UNIT_SP.
         */
        private float cellTextSize = 14;
        /**
         * A color in ARGB form, with the top byte as alpha.
         */
        private int cellTextColor = 0xff333333;
        private int lineColor = 0xff000000;
        private int lineWidth = 1;
        private int paddingLeft;
        private int paddingRight;
        private int listViewWidth;
        private TabRowView tabRowView;
        private List<CharSequence> data = new ArrayList<>();
        private List<Integer> widthList = new ArrayList<>();

        public Builder setCellTextSize(float size) {
            this.cellTextSize = size;
            return this;
        }

        public Builder setCellTextColor(int color) {
            this.cellTextColor = color;
            return this;
        }

        public Builder setLineColor(int color) {
            this.lineColor = color;
            return this;
        }

        public Builder setLineWidth(int width) {
            this.lineWidth = width;
            return this;
        }

        public Builder setPaddingLeft(int padding) {
            this.paddingLeft = padding;
            return this;
        }

        public Builder setPaddingRight(int padding) {
            this.paddingRight = padding;
            return this;
        }

        public Builder setListViewWidth(int width) {
            this.listViewWidth = width;
            return this;
        }

        public Builder setTabRowView(TabRowView view) {
            this.tabRowView = view;
            return this;
        }

        public Builder setData(List<CharSequence> data) {
            this.data = data == null ? new ArrayList<CharSequence>() : data;
            return this;
        }

        public Builder setWidthList(List<Integer> widths) {
            this.widthList = widths == null ? new ArrayList<Integer>() : widths;
            return this;
        }

        float getCellTextSize() {
            return cellTextSize;
        }

        int getHorizontalPadding() {
            // Gives the extra width one cell needs beyond its text. With a left padding of 10, a
            // right padding of 10 and a line width of 1, the result is 21.
            return paddingLeft + paddingRight + lineWidth;
        }

        /** The row's cells: one TextView a value, as wide as its column (or its own text). */
        public TabRowView builder() {
            // setTabRowView must come first; a Builder without a view, including a fresh clone,
            // fails here with a NullPointerException.
            TabRowView row = tabRowView;
            // Clears the old cells so that rebuilding a reused row replaces them instead of adding
            // to them.
            row.removeAllViews();
            row.lineWidth = lineWidth;
            row.linePaint.setColor(lineColor);
            row.linePaint.setStrokeWidth(lineWidth);
            for (int i = 0; i < data.size(); i++) {
                TextView cell = new TextView(row.getContext());
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, cellTextSize);
                cell.setTextColor(cellTextColor);
                cell.setGravity(Gravity.CENTER_VERTICAL);
                cell.setPadding(paddingLeft, 0, paddingRight, 0);
                cell.setText(data.get(i));
                // Widths are in pixels and matched to values by index. Values beyond the list wrap
                // their text, so widths [100, 200] with three values give 100, 200 and
                // WRAP_CONTENT.
                int width = i < widthList.size() ? widthList.get(i) : LayoutParams.WRAP_CONTENT;
                row.addView(cell, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            }
            if (listViewWidth > 0) {
                // Makes the row at least as wide as the list. Zero or less leaves the current
                // minimum alone.
                row.setMinimumWidth(listViewWidth);
            }
            // Makes the row draw again, so new line settings take effect even when the cells look
            // the same.
            row.invalidate();
            return row;
        }

        @Override
        public Builder clone() {
            try {
                // Makes a field-by-field copy, so the style values are shared as plain values
                // while the lists are handled below.
                Builder copy = (Builder) super.clone();
                // The copy has no target row; call setTabRowView before builder().
                copy.tabRowView = null;
                // The copy starts with no values, so each row supplies its own.
                copy.data = new ArrayList<>();
                // Copies the width list, so later changes to one Builder's widths do not reach the
                // other.
                copy.widthList = new ArrayList<>(widthList);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
