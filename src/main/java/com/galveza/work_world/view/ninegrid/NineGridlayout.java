/*
 * Lays out up to nine picture cells in a grid. setAdapter creates one child per position from the
 * adapter and works out the columns and rows. onMeasure and onLayout then size every child as the
 * same square, spaced by a fixed gap. A tap on a child reports that child's position to the item
 * click listener.
 */
package com.galveza.work_world.view.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 动态里的图片九宫格：一张图占宽度的三分之二，四张排成两行两列，其余每行三列，最多九张。
 */
public class NineGridlayout extends ViewGroup {

    public static final int MAX_COUNT = 9;
    /**
     * Converted to pixels once in the constructor, truncating; at density 2 the gap is 8 px.
     */
    private static final int GAP_DP = 4;

    private NineGridAdapter adapter;
    private OnItemClickListerner onItemClickListerner;
    /**
     * Zero until setAdapter runs; no children exist before then, so onLayout never divides by it.
     */
    private int columns;
    private int rows;
    private final int gap;

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Extra items are dropped; twelve items give nine children, three columns and three rows.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        columns = columnsFor(count);
        // Rounds up; five cells in three columns give (5 + 2) / 3 = 2 rows.
        rows = count == 0 ? 0 : (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            // Each child keeps its own position for the click callback.
            final int position = i;
            View child = adapter.getView(i, null);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListerner != null) {
                        onItemClickListerner.onItemClick(v, position);
                    }
                }
            });
            addView(child);
        }
        requestLayout();
    }

    /** 一张一列，四张两列，其余三列。 */
    static int columnsFor(int count) {
        // Zero also gets one column, but the rows are then 0 and the grid takes no height.
        if (count <= 1) {
            return 1;
        }
        if (count == 4) {
            return 2;
        }
        return 3;
    }

    public NineGridAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        this.onItemClickListerner = onItemClickListerner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // The height spec is ignored. For a width of 300 with an 8 px gap and two rows, the cell
        // is (300 - 16) / 3 = 94 and the height is 2 * 94 + 8 = 196.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height);
    }

    private int cellSize(int width) {
        if (columns == 1) {
            // A single picture is a square two thirds of the width.
            return width * 2 / 3;
        }
        // Two columns use the same third-of-width cell, so four pictures leave the right third
        // empty.
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Position i goes to row i / columns and column i % columns; in three columns, the
            // fifth child (i = 4) is at row 1, column 1.
            int row = i / columns;
            int column = i % columns;
            int left = column * (cell + gap);
            int top = row * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }
}
