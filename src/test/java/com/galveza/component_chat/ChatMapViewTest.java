/*
 * Tests the place-view screen opened through MapServiceUtil.navigateMapView. It places a marker at
 * zoom 17, requests a reverse geocode for the point and shows the returned address. Its navigation
 * sheet lists only installed map apps and hands the point over as a URI.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A place shown on the map (MapViewActivity, opened by /map/MapViewActivity as
 * MapServiceUtil opens it): a marker at the point, its address from the map service (the Baidu stand-in), and
 * "导航" hands the point to the installed map app.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMapViewTest {

    @Before
    public void setUp() {
        // Clears reverse-geocode requests left by other tests, so the single-request assert sees
        // only this screen's request.
        GeoCoder.cancelAll();
    }

    private static ReverseGeoCodeResult addressOf(String address) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setAddress(address);
        return result;
    }

    @Test
    public void aShownPlaceGetsItsAddressAndIsHandedToTheInstalledMapApp() {
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Only the Baidu map package is installed, so the sheet below is expected to hide the
        // other app's entry.
        packages.installPackage(baidu);
        // The last three arguments are null, so only the coordinates decide what the screen shows.
        com.galveza.export.component_map.MapServiceUtil.navigateMapView(31.2317, 121.4726, null, null, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.galveza.component_chat.core.MapViewActivity screen =
                Robolectric.buildActivity(com.galveza.component_chat.core.MapViewActivity.class, intent).setup().get();
        BaiduMap map = ((MapView) screen.findViewById(R.id.baidumap_mapview)).getMap();
        LatLng place = new LatLng(31.2317, 121.4726);
        assertEquals(place, ((com.baidu.mapapi.map.Marker) map.getOverlays().get(0)).getPosition());
        assertEquals(17f, map.getMapStatus().zoom, 0f);
        // The screen asks for exactly one address, for the shown point.
        assertEquals(Collections.singletonList(place), GeoCoder.pendingReverseGeoCodes());
        GeoCoder.deliverReverseGeoCode(addressOf("黄浦区人民大道120号"));
        assertEquals("黄浦区人民大道120号", ((TextView) screen.findViewById(R.id.content_text)).getText().toString());

        screen.findViewById(R.id.head_right_doing).performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.tencent_jump).getVisibility());
        sheet.findViewById(R.id.baidu_jump).performClick();
        Intent handed = shadowOf(screen).getNextStartedActivity();
        // The URI carries latitude before longitude, and the geocoded address as its title, with
        // traffic turned on.
        assertEquals("baidumap://map/marker?location=31.2317,121.4726&title=黄浦区人民大道120号&traffic=on", handed.getData().toString());
    }
}
