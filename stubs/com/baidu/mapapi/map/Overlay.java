// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something the map draws over its
// tiles, until it is removed or the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;
    private final int zIndex;
    private boolean removed;

    Overlay(BaiduMap map, int zIndex) {
        this.map = map;
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            map.removeOverlay(this);
        }
    }

    void markRemoved() {
        removed = true;
    }
}
