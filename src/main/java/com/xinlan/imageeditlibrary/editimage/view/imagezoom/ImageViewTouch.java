package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor's picture view. While a paint layer lies over it the picture must not move, so it
 * keeps the placement of its display type and does not zoom.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /**
     * All three constructors pass straight to the base, which sets the MATRIX scale type. This
     * class adds no behaviour of its own.
     */
    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
