/*
 * Gives every RecyclerView item the same fixed left, top, right and bottom insets, either as raw
 * pixels or resolved from dimension resources. The offsets do not depend on item position, so the
 * gaps of neighbors add up: top 8 and bottom 8 leave 16 pixels between two rows.
 */
package com.android.altano.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mLeftItemOffset;
    private int mTopItemOffset;
    private int mRightItemOffset;
    private int mBottomItemOffset;


    public ItemOffsetDecoration(int leftItemOffset, int topItemOffset, int rightItemOffset, int bottomItemOffset) {
        this.mLeftItemOffset = leftItemOffset;
        this.mTopItemOffset = topItemOffset;
        this.mRightItemOffset = rightItemOffset;
        this.mBottomItemOffset = bottomItemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int leftItemOffsetId, @DimenRes int topItemOffsetId
            , @DimenRes int rightItemOffsetId, @DimenRes int bottomItemOffsetId) {
        // getDimensionPixelSize converts each resource to whole pixels for the current screen
        // density and rounds it to at least one pixel when nonzero.
        this(context.getResources().getDimensionPixelSize(leftItemOffsetId)
                , context.getResources().getDimensionPixelSize(topItemOffsetId)
                , context.getResources().getDimensionPixelSize(rightItemOffsetId)
                , context.getResources().getDimensionPixelSize(bottomItemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Overwrites whatever the base call set, so these four values alone decide the insets.
        outRect.set(mLeftItemOffset, mTopItemOffset, mRightItemOffset, mBottomItemOffset);
    }
}
