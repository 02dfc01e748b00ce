/*
 * Scales an image view's requested layout size to a fixed side length while keeping its aspect
 * ratio. The length comes from the view's XML attributes. Non-positive sizes such as MATCH_PARENT
 * or WRAP_CONTENT pass through unchanged.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import io.rong.imkit.R;
import io.rong.imkit.widget.AsyncImageView;

public class AsyncImageViewEx extends AsyncImageView{

    /**
     * Target length in pixels for the longer side (the shared side for a square). It stays 0
     * unless the attribute constructor reads it, and a 0 here shrinks any positive size to 0.
     */
    float minShortSideSize = 0;

    public AsyncImageViewEx(Context context) {
        super(context);
    }

    public AsyncImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);
        // getDimension converts the attribute to pixels; if the attribute is absent, the value
        // defaults to 0.
        minShortSideSize = typedArray.getDimension(R.styleable.AsyncImageView_RCMinShortSideSize,0);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The passed params object is changed in place before it is handed to the superclass.
        final int width = params.width;
        final int height = params.height;
        // Only explicit pixel sizes are rescaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) or 0 on
        // either side skip scaling.
        if ( width > 0 && height > 0){
            // 横图
            if ( width > height ){
                // Landscape example with minShortSideSize 100 and params 400x200: height =
                // 100/400*200 = 50 and width = 100. The float division keeps the ratio before the
                // int cast truncates.
                params.height = (int) (minShortSideSize / (width * 1f)  * height);
                params.width = (int) (minShortSideSize);
            }else{
                // Portrait or square: for 200x400 with a target of 100, height = 100 and width =
                // 100/400*200 = 50; a square becomes 100x100.
                params.height = (int) (minShortSideSize);
                params.width = (int) (minShortSideSize / (height * 1f)  * width);
            }
            super.setLayoutParams(params);
        }else
            super.setLayoutParams(params);
    }
}
