/*
 * WebView subclass that keeps the context it was built with and adjusts its scroll position when a
 * touch begins at the top.
 */
package com.galveza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galveza.component.webview.JsBridgeWebView;

public class AYWebView extends JsBridgeWebView {
    /**
     * Whatever context the constructor got; getActivityContext returns it as is.
     */
    private Context activityContext;
    public AYWebView(Context context) {
        super(context);
        activityContext = context;
    }

    public AYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activityContext = context;
    }

    public AYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activityContext = context;
    }

    // 按下时若已处于顶部，先向下滚动1像素
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // At scrollY 0 or below, the view moves to 1 before the press reaches the parent
            // handler, so right after a press it reads 1.
            if (getScrollY() <= 0) {
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(ev);
    }

    public Context getActivityContext() {
        return activityContext;
    }
}
