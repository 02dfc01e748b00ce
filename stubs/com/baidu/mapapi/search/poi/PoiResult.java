// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiResult): one page of places found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> poiList;

    public List<PoiInfo> getAllPoi() {
        return poiList;
    }

    public void setPoiInfo(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }
}
