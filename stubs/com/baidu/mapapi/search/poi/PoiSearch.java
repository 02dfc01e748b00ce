// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiSearch): place search is an
// outside service that no registry serves. Nothing answers a search here: the listener is never
// called (no run or test hands in places).
package com.baidu.mapapi.search.poi;

public class PoiSearch {

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return true;
    }
}
