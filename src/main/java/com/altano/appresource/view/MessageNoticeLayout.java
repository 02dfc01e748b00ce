/*
 * Builds three children in code inside a FrameLayout: a horizontal RecyclerView at the top, a dot
 * row pinned to the bottom, and an empty View stretched over both. Callers fill the list through
 * getRecyclerView and attach the click through getFullScreenLayout. The dots depend on two pieces
 * of state, showIndicator and indicatorCount, and only refreshIndicator redraws them, so a caller
 * sets both and then refreshes. onItemRemoved runs that sequence itself after a removal.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The portal's message-notice card body: a list of notices, a row of dots (one per message, when
 * shown) under it, and a cover over the whole card that takes the card's click.
 */
public class MessageNoticeLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final LinearLayout indicator;
    private final View fullScreenLayout;
    private boolean showIndicator;
    private int indicatorCount;

    public MessageNoticeLayout(Context context) {
        this(context, null);
    }

    public MessageNoticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageNoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Added last, so it is drawn above the list and the dots and is offered touches before
        // them.
        fullScreenLayout = new View(context);
        addView(fullScreenLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getFullScreenLayout() {
        return fullScreenLayout;
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
        indicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIndicatorCount(int count) {
        // A negative count becomes 0, so the loop in refreshIndicator draws no dots.
        indicatorCount = Math.max(count, 0);
    }

    /** Draws one dot per message; the first is the current one. */
    public void refreshIndicator() {
        // Old dots are dropped first, so repeated refreshes never stack a second row.
        indicator.removeAllViews();
        if (!showIndicator) {
            return;
        }
        // 6 dp in pixels, truncated: at density 2.0 each dot is 12 px wide with a 6 px margin on
        // each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < indicatorCount; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == 0 ? Color.parseColor("#42b86b") : Color.parseColor("#cccccc"));
            dot.setBackground(shape);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
    }

    /** A message was removed from the list at this position: one dot fewer. */
    public void onItemRemoved(int position) {
        // Only notifies; the caller must already have removed the item from the adapter's data.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemRemoved(position);
        }
        setIndicatorCount(indicatorCount - 1);
        // Recomputed here because setShowIndicator alone would leave the row visible at a count of
        // 0; for example a count of 1 drops to 0 and the row is hidden.
        indicator.setVisibility(showIndicator && indicatorCount > 0 ? VISIBLE : GONE);
        refreshIndicator();
    }
}
