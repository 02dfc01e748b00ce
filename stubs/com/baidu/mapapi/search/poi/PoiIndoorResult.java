// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiIndoorResult): an answer type the listener
// must take; the project reads nothing from it.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
