/*
 * EditText for use inside a scrolling parent. While the text itself can scroll, each touch event
 * asks the parent not to intercept. When its own scroll reaches the top or bottom, it lets the
 * parent intercept again and cancels the rest of that gesture. The next touch-down starts over.
 */
package com.android.ayplatform.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 描述：解决嵌套ScrollView中的EditText出现滚动冲突的问题
 */
public class EditTextInScroll extends EditText {

    /**
     * Set when the text scroll hits an edge and cleared on each ACTION_DOWN. While set, touch
     * events are cancelled and the parent is not blocked.
     */
    private boolean scrolledToEdge = false;


    private int scrollRange;

    public EditTextInScroll(Context context) {
        super(context);
        init();
    }

    public EditTextInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextInScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        // With a layout height of 800, top and bottom padding of 20 each and a view height of 300,
        // the range is 800 + 40 - 300 = 540. A scroll position of 540 is then the bottom edge.
        scrollRange = layout.getHeight() + getTotalPaddingTop() + getTotalPaddingBottom() - getHeight();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The flag is cleared before the check below, so a new gesture's down event is never
        // cancelled.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            scrolledToEdge = false;

        if (scrolledToEdge)
            // 滑到边缘后取消本次触摸事件
            event.setAction(MotionEvent.ACTION_CANCEL);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean retVal = super.onTouchEvent(event);
        if (!scrolledToEdge) {
            // 父布局不拦截事件
            getParent().requestDisallowInterceptTouchEvent(true);            
        }
        return retVal;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);

        // 当EditText滑动到上下边缘时，再让父布局拦截事件
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrolledToEdge = true;
        }
    }
}
