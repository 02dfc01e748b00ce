// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.OverlayOptions): the description of something
// drawn over the map; BaiduMap.addOverlay turns it into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
