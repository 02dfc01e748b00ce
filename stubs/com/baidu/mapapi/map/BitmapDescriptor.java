// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): the picture a marker or an
// info window is drawn with (a drawable resource or a view); the stand-in draws nothing, so it keeps
// nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
