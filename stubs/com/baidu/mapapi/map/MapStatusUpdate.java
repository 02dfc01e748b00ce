// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change to the map's
// status (a new centre, a new zoom, or both); the parts it leaves out keep the map's current values.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng t = target != null ? target : current.target;
        float z = zoom != null ? zoom : current.zoom;
        return new MapStatus(t, z);
    }
}
