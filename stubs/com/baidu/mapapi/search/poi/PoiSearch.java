// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi.PoiSearch): place search is an
// outside service that no registry serves. A search is kept as pending; nothing answers it here: a
// run or a test gives the service's answer with deliverPoiResult (as LocationClient.deliver gives a
// fix), which goes to the listener the asking PoiSearch has then.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoiSearch {
    private static final List<Object[]> PENDING = new CopyOnWriteArrayList<>();

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Searches around a point; false when the request cannot be sent (no point or no keyword). */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.mLocation == null || option.mKeyword == null) {
            return false;
        }
        PENDING.add(new Object[]{this, option});
        return true;
    }

    /** Searches in a city; false when the request cannot be sent (no city or no keyword). */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.mCity == null || option.mKeyword == null) {
            return false;
        }
        PENDING.add(new Object[]{this, option});
        return true;
    }

    public void destroy() {
        destroyed = true;
        for (Object[] r : PENDING) {
            if (r[0] == this) {
                PENDING.remove(r);
            }
        }
    }

    /** The options (PoiNearbySearchOption / PoiCitySearchOption) of the searches not answered yet. */
    public static List<Object> pendingSearches() {
        List<Object> options = new ArrayList<>();
        for (Object[] r : PENDING) {
            options.add(r[1]);
        }
        return options;
    }

    /** The service answers the oldest pending search with this page. False when none is pending. */
    public static boolean deliverPoiResult(PoiResult result) {
        for (Object[] r : PENDING) {
            PENDING.remove(r);
            PoiSearch search = (PoiSearch) r[0];
            if (search.listener != null) {
                search.listener.onGetPoiResult(result);
            }
            return true;
        }
        return false;
    }

    /** The service drops every pending search (a run or a test starting afresh). */
    public static void cancelAll() {
        PENDING.clear();
    }
}
