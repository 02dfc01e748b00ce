/*
 * GridView that measures tall enough to show every item, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package com.galveza.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AppCenterGridView extends GridView {
    public AppCenterGridView(Context context) {
        super(context);
    }

    public AppCenterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCenterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，展开全部条目
        int specSize = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, specSize);
    }
}
