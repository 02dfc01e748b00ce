// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): the picture a marker or an
// info window is drawn with (a drawable resource or a view).
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The drawable resource it was made from, 0 when made from a view. */
    public int getResourceId() {
        return resourceId;
    }

    /** The view it was made from, or null. */
    public View getView() {
        return view;
    }

    /**
     * Empty here; the SDK frees the bitmap.
     */
    public void recycle() {
    }
}
