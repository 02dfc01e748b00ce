// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiCitySearchOption): a keyword
// search within a city; PoiSearch sends nothing, so it keeps nothing.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        return this;
    }
}
