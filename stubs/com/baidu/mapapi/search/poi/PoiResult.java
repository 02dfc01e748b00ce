// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiResult): one page of places found.
// No search is answered here (see PoiSearch), so no page holds any.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
