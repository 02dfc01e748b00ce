package com.galveza.component_chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galveza.component_chat.models.AtMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The A–Z bar beside a grouped member list: one entry for each distinct index of the list's rows
 * (the search row first), the entry of the row at the top highlighted, and touch positions mapped
 * back to entries and to the rows they start at.
 */
public class AyIndexBar extends View {
    private final List<String> letters = new ArrayList<>();
    /** The list position of the first row of each letter. */
    private final List<Integer> firstPositions = new ArrayList<>();
    /**
     * Kept by reference, not copied; a null list becomes an empty one.
     */
    private List<AtMemberBean> rows = new ArrayList<>();
    private int selection = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AyIndexBar(Context context) {
        super(context);
    }

    public AyIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(ArrayList<AtMemberBean> list) {
        rows = list == null ? new ArrayList<AtMemberBean>() : list;
        letters.clear();
        firstPositions.clear();
        for (int i = 0; i < rows.size(); i++) {
            String index = rows.get(i).getIndex();
            // Rows with an empty index get no entry. Entries follow first appearance, so each
            // firstPositions value marks where an index's run starts only when rows are grouped by
            // index.
            if (!TextUtils.isEmpty(index) && !letters.contains(index)) {
                letters.add(index);
                firstPositions.add(i);
            }
        }
        // The first entry starts selected; the selection is -1 when there are no entries.
        selection = letters.isEmpty() ? -1 : 0;
        invalidate();
    }

    public List<String> getLetters() {
        return letters;
    }

    /** The entry under a y position, or -1 outside the bar or when it is empty. */
    public int getPositionForPointY(float y) {
        if (letters.isEmpty() || getHeight() <= 0 || y < 0 || y >= getHeight()) return -1;
        // Cells are equal. With a height of 520 and 26 entries, each cell is 20px, so y = 45 maps
        // to entry 2. Keeping y below the height keeps the result under size.
        return (int) (y / ((float) getHeight() / letters.size()));
    }

    public int getSelectionPosition() {
        return selection;
    }

    public void setSelectionPosition(int position) {
        selection = position;
        invalidate();
    }

    /** The list position where the selected entry's rows start. */
    public int getFirstRecyclerViewPositionBySelection() {
        // A selection out of range falls back to the top of the list.
        if (selection < 0 || selection >= firstPositions.size()) return 0;
        return firstPositions.get(selection);
    }

    /** Highlights the entry of the row at a list position (the last entry starting at or before it). */
    public void setSelection(int firstVisibleItem) {
        // A position before the first entry's start still selects entry 0.
        int found = letters.isEmpty() ? -1 : 0;
        for (int i = 0; i < firstPositions.size(); i++) {
            if (firstPositions.get(i) <= firstVisibleItem) found = i;
        }
        if (found != selection) {
            selection = found;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float cell = (float) getHeight() / letters.size();
        // Text fills 80% of a cell, capped at 36px, and its baseline sits three quarters of the
        // way down.
        paint.setTextSize(Math.min(cell * 0.8f, 36f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selection ? Color.parseColor("#FF4A90E2") : Color.parseColor("#FF666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }
}
