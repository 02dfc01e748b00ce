/*
 * Pull-to-refresh layout that reports its own vertical scrollability from a separate target view
 * set by setTargetView, judging a WebView target by its scroll offset.
 */
package com.galveza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 描述:<重写canScrollVertically()方法,解决向上滑动冲突>
 */
public class AYSwipeRefreshLayout extends SwipeRefreshLayout {

    private View targetView;

    public AYSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AYSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置下拉刷新触发View
     *
     * @param targetView: 不能为null
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Any other target, including one never set, falls through to ViewCompat.
        if (targetView instanceof WebView) {
            //获取滑动距离
            if(direction<0){
                //<0向上滑动
                return targetView.getScrollY()>0;
            }
            else{
                // The downward case compares the offset with the view's own measured height: with
                // height 1000, scrollY 300 gives true and scrollY 1000 gives false.
                return targetView.getScrollY() < targetView.getMeasuredHeight();
            }
        }
        //交由ViewCompat判断
        return ViewCompat.canScrollVertically(targetView, direction);
    }
}
