// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapPoi): a named place printed on the map's
// tiles that the user tapped; an argument type of OnMapClickListener (the stand-in has no tiles, so
// it never makes one).
package com.baidu.mapapi.map;

public class MapPoi {
    private MapPoi() {
    }
}
