/*
 * RecyclerView that lets a child view handle a drag that is mostly horizontal, while vertical
 * drags are still intercepted for scrolling as usual.
 */
package com.android.ayplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CupRecyclerView extends RecyclerView {
    public CupRecyclerView(Context context) {
        super(context);
    }

    public CupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CupRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float downY = 0;
    float downX = 0;
    /**
     * A raw 10 pixels, not scaled to the screen's touch slop.
     */
    float touchSlop = 10;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                downX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                float changeX = Math.abs(e.getX() - downX);
                float changeY = Math.abs(y - downY);
                // A drag with dx 30 and dy 12 is left to the child. A drag with dx 8, or any drag
                // with dy at least dx, goes to RecyclerView's own check.
                if (changeX > touchSlop && changeX > changeY){
                    //横向滑动时不拦截，交给子控件处理
                    return false;
                }
        }
        return super.onInterceptTouchEvent(e);
    }
}
