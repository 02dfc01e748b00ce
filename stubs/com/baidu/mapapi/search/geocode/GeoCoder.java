// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCoder): geocoding is an
// outside service that no registry serves. A request is kept as pending; nothing answers it here:
// a run or a test gives the service's answer with deliverReverseGeoCode (as
// LocationClient.deliver gives a fix), which goes to the listener the asking GeoCoder has then.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GeoCoder {
    private static final List<Object[]> PENDING = new CopyOnWriteArrayList<>();

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Asks for the address of a point; false when the request cannot be sent. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.getLocation() == null) {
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

    /** The points whose addresses were asked for and not answered yet, oldest first. */
    public static List<LatLng> pendingReverseGeoCodes() {
        List<LatLng> points = new ArrayList<>();
        for (Object[] r : PENDING) {
            if (r[1] instanceof ReverseGeoCodeOption) {
                points.add(((ReverseGeoCodeOption) r[1]).getLocation());
            }
        }
        return points;
    }

    /**
     * The service answers the oldest pending reverse geocode with this result (its location, when
     * unset, is the point asked for). False when no such request is pending.
     */
    public static boolean deliverReverseGeoCode(ReverseGeoCodeResult result) {
        for (Object[] r : PENDING) {
            if (r[1] instanceof ReverseGeoCodeOption) {
                PENDING.remove(r);
                if (result.getLocation() == null) {
                    result.setLocation(((ReverseGeoCodeOption) r[1]).getLocation());
                }
                GeoCoder coder = (GeoCoder) r[0];
                if (coder.listener != null) {
                    coder.listener.onGetReverseGeoCodeResult(result);
                }
                return true;
            }
        }
        return false;
    }

    /** The service drops every pending request (a run or a test starting afresh). */
    public static void cancelAll() {
        PENDING.clear();
    }
}
