/*
 * Stand-in for the zoomable image view bundled in the RongCloud IMKit SDK (io.rong.subscaleview):
 * no registry serves it. Written from the project's callers: it shows an asset image, unscaled.
 */
package io.rong.subscaleview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {
    private ImageSource source;
    private ImageViewState state;
    private int minimumScaleType;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource source, ImageViewState state) {
        this.source = source;
        // The state is only stored and the bitmap is shown unscaled, unlike the library view,
        // which restores the saved scale and centre when the image loads.
        this.state = state;
        try (InputStream in = getContext().getAssets().open(source.getAssetName())) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }

    public ImageSource getImageSource() { return source; }

    public ImageViewState getState() { return state; }

    public void setMinimumScaleType(int type) { minimumScaleType = type; }

    private float minScale = 1f;
    private float maxScale = 2f;

    /**
     * These bounds and minimumScaleType are only stored; this view never zooms, so they affect
     * nothing.
     */
    public void setMinScale(float minScale) { this.minScale = minScale; }

    public void setMaxScale(float maxScale) { this.maxScale = maxScale; }

    public float getMinScale() { return minScale; }

    public float getMaxScale() { return maxScale; }
}
