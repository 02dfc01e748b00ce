package com.galveza.component_bluetooth;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.galveza.component_bluetooth.view.RadarViewGroup;
import com.galveza.export.bluetooth.BluetoothServiceUtil;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beacon finder, opened from the "蓝牙" menu's route, looks up each beacon the scan
 * reports by its MAC, lists and plots the devices, opens a device's record, and marks devices gone.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconFinderTest {
    private static final String SEARCH = "/api2/view/data/information/search/isMobile/android";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // Registered again after every clear(), so each test starts with the same one-device
        // search answer.
        StandIn.answer("GET", SEARCH, 200, "{\"status\":200,\"result\":{\"count\":1,\"data\":[{\"shebeimingcheng\":\"1号泵\","
                + "\"macdizhi\":\"C4:BE:84:01:02:03\",\"shujuyuan\":\"sb#@shebei_x_r9\"}]}}");
    }

    /**
     * Holds the last finder built, for teardown; it stays null in a test that builds none.
     */
    private ActivityController<BluetoothSearchActivity> controller;

    /** Closing the finder stops the scan service, as leaving the screen does. */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private BluetoothSearchActivity open() {
        return open("e1");
    }

    /**
     * The enterprise id goes on the route rather than into the cache, and the finder is expected
     * to search in it.
     */
    private BluetoothSearchActivity open(String entId) {
        BluetoothServiceUtil.navigateBluetoothSearch(entId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(BluetoothSearchActivity.class, intent).setup();
        BluetoothSearchActivity activity = controller.get();
        // Scans are delivered only after ranging has begun, and open waits up to 5 s for that.
        assertTrue(StandIn.runUntil(() -> SKYBeaconManager.getInstance().isRanging(), Duration.ofSeconds(5)));
        return activity;
    }

    /**
     * Each MAC becomes one beacon with identical other fields, and all of them are handed over as
     * one scan; passing no MACs gives a scan that saw nothing.
     */
    private static void scan(String... macs) {
        List<SKYBeacon> beacons = new java.util.ArrayList<>();
        for (String mac : macs) {
            beacons.add(new SKYBeacon(mac, "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", 1, 2, -60));
        }
        SKYBeaconManager.getInstance().deliver(beacons);
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the list create its rows, so getChildAt(0) is
     * the first device.
     */
    private static RecyclerView laidOut(BluetoothSearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.data_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void findsATaggedDeviceListsAndPlotsItAndOpensItsRecord() {
        BluetoothSearchActivity activity = open();
        scan("C4:BE:84:01:02:03");
        RecyclerView list = activity.findViewById(R.id.data_list);
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // The query is decoded first because its bracketed keys arrive percent-encoded.
        String query = URLDecoder.decode(StandIn.start().requests().get(0).query, StandardCharsets.UTF_8);
        assertTrue(query, query.contains("params[condition][0][field]=macdizhi") && query.contains("params[condition][0][value]=C4:BE:84:01:02:03")
                && query.contains("params[tableId]=lanyaxinxibiao"));
        assertEquals("1号泵", ((TextView) laidOut(activity).getChildAt(0).findViewById(R.id.device_name)).getText().toString());

        activity.findViewById(R.id.modeChange).performClick();
        // The wait's result is not checked; if the radar never appears, the child count below
        // fails instead.
        StandIn.runUntil(() -> activity.findViewById(R.id.radar_group) != null, Duration.ofSeconds(2));
        RadarViewGroup radar = activity.findViewById(R.id.radar_group);
        assertEquals(2, radar.getChildCount()); // the sweep and one device marker

        StandIn.answer("GET", "/api/information/data/datasource/shebei/r9", 200, "{\"status\":200,\"result\":{\"appInfo\":{\"id\":\"SheBei\"}}}");
        // Back in list mode, row 0 is the device again, and tapping it looks up the data source
        // and opens the record.
        activity.showList();
        laidOut(activity).getChildAt(0).performClick();
        assertTrue(StandIn.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, Duration.ofSeconds(10)));
        Intent record = shadowOf(activity).getNextStartedActivity();
        // tableId and instanceId are expected to come from the device's shujuyuan value, and appId
        // from the data-source answer.
        assertEquals("shebei", record.getStringExtra("tableId"));
        assertEquals("r9", record.getStringExtra("instanceId"));
        assertEquals("SheBei", record.getStringExtra("appId"));
    }

    @Test
    public void beaconsAreLookedUpInTheEnterpriseTheFinderWasOpenedFor() {
        // The cache holds e1, so a search in e2 can only come from the route.
        CacheManager.put("CacheKey_USER_ENT_ID", "e1");
        BluetoothSearchActivity activity = open("e2");
        scan("C4:BE:84:01:02:03");
        RecyclerView list = activity.findViewById(R.id.data_list);
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        String query = URLDecoder.decode(StandIn.start().requests().get(0).query, StandardCharsets.UTF_8);
        assertTrue(query, query.contains("params[entId]=e2"));
    }

    @Test
    public void withoutAnEnterpriseTheFinderCloses() {
        CacheManager.put("CacheKey_USER_ENT_ID", "");
        // Built by hand with no enterprise on the intent, so the finder has only the cached id to
        // go on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothSearchActivity.class);
        controller = Robolectric.buildActivity(BluetoothSearchActivity.class, intent).setup();
        // An empty cached id must close the finder during setup, and the same intent with e1
        // cached must not.
        assertTrue(controller.get().isFinishing());

        CacheManager.put("CacheKey_USER_ENT_ID", "e1");
        controller = Robolectric.buildActivity(BluetoothSearchActivity.class, intent).setup();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void aDeviceMissedInFiveScansIsShownGoneAndComesBack() {
        BluetoothSearchActivity activity = open();
        scan("C4:BE:84:01:02:03");
        RecyclerView list = activity.findViewById(R.id.data_list);
        assertTrue(StandIn.runUntil(() -> list.getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        SKYBeaconManager.getInstance().setCacheTimeMillisecond(0);
        // After four misses in a row the device must still show its plain name.
        for (int i = 0; i < 4; i++) {
            scan();
        }
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertEquals("1号泵", ((TextView) laidOut(activity).getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        // The fifth miss marks it gone, which shows as a suffix on its name.
        scan();
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertEquals("1号泵（已离开）", ((TextView) laidOut(activity).getChildAt(0).findViewById(R.id.device_name)).getText().toString());

        // When it is seen again it gets its plain name back in the same row, and no second row is
        // added.
        scan("C4:BE:84:01:02:03");
        StandIn.runUntil(() -> false, Duration.ofMillis(300));
        assertEquals("1号泵", ((TextView) laidOut(activity).getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
