/*
 * Opens the map screen for one point. Coordinates and address are always put, while entId and
 * jumpSource go through RouterHelper.put and are left out when null.
 */
package com.galveza.export.component_map;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;

public class MapServiceUtil {

    /** Shows a point on the map; entId and jumpSource may be null. */
    public static void navigateMapView(double latitude, double longitude, String address, String entId, String jumpSource) {
        Postcard postcard = RouterHelper.build("/map/MapViewActivity").withDouble("latitude", latitude)
                .withDouble("longitude", longitude).withString("address", address);
        RouterHelper.put(postcard, "entId", entId);
        RouterHelper.put(postcard, "jumpSource", jumpSource);
        postcard.navigation();
    }
}
