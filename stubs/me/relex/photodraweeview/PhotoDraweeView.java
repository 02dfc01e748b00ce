// Stand-in for the photo zoom view library (me.relex:photodraweeview, not served): a Fresco drawee
// that reports taps; pinch zoom is not drawn. Not the vendor's code.
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private OnViewTapListener onViewTapListener;
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewTapListener != null) {
                    // Reports the view's centre, not the touch point that the library passes.
                    onViewTapListener.onViewTap(v, getWidth() / 2f, getHeight() / 2f);
                }
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    /** Tells the view the size of the loaded image, which zooming is measured against. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        this.imageWidth = imageInfoWidth;
        this.imageHeight = imageInfoHeight;
        invalidate();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
