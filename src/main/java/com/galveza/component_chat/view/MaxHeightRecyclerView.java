/*
 * Limits a RecyclerView's height to a value read from XML by measuring it with an AT_MOST height
 * spec. Without the attribute, or with a non-positive value, measuring is left as the parent
 * asked.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galveza.component_chat.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Pixel limit read in initAttributes. It stays 0, meaning no limit, for views created with
     * only a Context.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent or wrap_content and returns their negative
        // constants, which onMeasure treats as no limit; the current 0 is the fallback when the
        // attribute is missing.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //设置最大高度，MeasureSpec.AT_MOST
        heightSpec = maxHeight > 0
                ? View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                : heightSpec;

        super.onMeasure(widthSpec, heightSpec);
    }

}
