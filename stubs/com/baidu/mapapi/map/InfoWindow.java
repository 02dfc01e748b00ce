// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.InfoWindow): a bubble shown above a point of
// the map. The stand-in shows none (BaiduMap.showInfoWindow drops it), so it keeps nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
    }
}
