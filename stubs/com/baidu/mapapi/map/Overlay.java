// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Overlay): something the map draws over its
// tiles, until the map is cleared.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
