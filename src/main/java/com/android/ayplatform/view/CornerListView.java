/*
 * ListView that sets its selector drawable from the position of the row a touch lands on, so
 * pressed rows get corners shaped to match the list's top, bottom or middle. On layout it also
 * creates a hidden empty view in its parent if none has been set.
 */
package com.android.ayplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.ayplatform.R;

public class CornerListView extends ListView {
    public CornerListView(Context context) {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout pass; addEmptyView's null check makes only the first pass create a
        // view.
        addEmptyView();
    }

    /**
     * The new view is added to the parent, so the parent must be a ViewGroup. It starts hidden,
     * and the visibility switch is left to setEmptyView.
     */
    public void addEmptyView(){
        if (getEmptyView()==null){
            View emptyView = View.inflate(getContext(), R.layout.empty_view_layout, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(GONE);
            ((ViewGroup) getParent()).addView(emptyView);
            setEmptyView(emptyView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // pointToPosition returns -1 when the touch is on no row; the current selector is
                // then kept.
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != -1){
                    // With 3 rows, row 0 gets the top-rounded selector, row 1 the plain shape and
                    // row 2 the bottom-rounded one. With a single row, position 0 is also the
                    // last, so it gets the fully rounded selector.
                    if (position == 0){
                        if (position == getAdapter().getCount() -1){
                            setSelector(R.drawable.app_list_corner_round);
                        }else {
                            setSelector(R.drawable.app_list_corner_round_top);
                        }
                    }else if (position == getAdapter().getCount() -1){
                        setSelector(R.drawable.app_list_corner_round_bottom);
                    }else {
                        setSelector(R.drawable.app_list_corner_shape);
                    }
                }
                break;
            default:break;
        }
        // Only the selector changes; whether to intercept is still decided by ListView.
        return super.onInterceptTouchEvent(ev);
    }
}
