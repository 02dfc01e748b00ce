// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): an answer type
// the listener must take; the project reads nothing from it but its error state.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
