/*
 * Stand-in for the zoomable image view bundled in the RongCloud IMKit SDK (io.rong.subscaleview):
 * no registry serves it. Written from the project's callers.
 */
package io.rong.subscaleview;

import android.graphics.PointF;

public class ImageViewState {
    private final float scale;
    private final PointF center;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        // Keeps the caller's PointF object itself, whereas the library copies its x and y.
        this.center = center;
        this.orientation = orientation;
    }

    public float getScale() { return scale; }

    public PointF getCenter() { return center; }

    public int getOrientation() { return orientation; }
}
