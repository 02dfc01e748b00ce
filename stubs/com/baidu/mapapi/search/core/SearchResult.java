// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.core.SearchResult), an outside service
// that no registry serves: the base of every search answer, with its error state.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
