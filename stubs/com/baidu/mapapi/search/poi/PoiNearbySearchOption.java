// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiNearbySearchOption): a keyword
// search around a point, within a radius (metres), one page at a time.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    public String mKeyword;
    public LatLng mLocation;
    public int mRadius = -1;
    public int mPageNum;
    public int mPageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.mLocation = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.mRadius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.mPageNum = pageNum;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.mPageCapacity = pageCapacity;
        return this;
    }
}
