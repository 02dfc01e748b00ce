/*
 * Wraps a face drawable as an ImageSpan aligned with the bottom of the text line.
 */
package com.galveza.work_world.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文字里的表情图：盖住 "#[表情名]#" 这段文字，按文字行的大小画出表情。
 */
public class FaceImageSpan extends ImageSpan {

    public FaceImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
