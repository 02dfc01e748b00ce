/*
 * Walks the place-based drill-downs under Robolectric, with StandIn answering each list request
 * with stubbed JSON and recording the queries. Cameras go place list, then camera list, then the
 * player. Sensors go place list, then sensor list, then the history screen. Each screen is built
 * from the intent the previous click started, so the extras are carried along exactly as the app
 * sets them. Each request is checked by its position in the recorded list, so the order of calls
 * matters.
 */
package com.galveza.iot;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.standin.StandIn;
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.new_activity.sensor.SensorHistroyActivity;
import com.galveza.iot.new_activity.sensor.SensorListActivity;
import com.galveza.iot.new_activity.video.VideoListActivity;
import com.galveza.iot.new_activity.video.VideoLocActivity;
import com.galveza.iot.sensor.SensorLocActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cameras by place, opened by the /iot/VideoLocActivity route, down to playing one;
 * sensors by place (/iot/SensorLocActivity) down to a sensor's history.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @BeforeClass
    public static void server() {
        // Started once per class; tests later call start() again only to reach requests().
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clearing before each test makes requests().get(0) below this test's first call.
        StandIn.clear();
    }

    /**
     * The ARouter navigation() calls here pass no context, so the intent they start is read from
     * the application's shadow rather than from an activity.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The place screens keep their list in a fragment, so the list is found in the fragment's
     * view. That view exists only after the host activity has been set up.
     */
    private static AYSwipeRecyclerView listOf(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_monitor_loc);
    }

    @Test
    public void findsACameraByItsPlaceAndPlaysIt() {
        StandIn.answer("GET", "/napi/iot/getMbCategoryTree", 200, ok("[{\"id\":\"l1\",\"name\":\"一号罐区\",\"containerId\":\"k1\"}]"));
        // One online camera whose stream must arrive at the player unchanged.
        StandIn.answer("GET", "/napi/iot/getMbVideoList", 200, ok("[{\"name\":\"罐区东\",\"stream\":\"rtsp://localhost:8554/east\",\"isOnline\":true}]"));
        // Opening by route checks that the path maps to VideoLocActivity before the screen is
        // built from that intent.
        ARouter.getInstance().build("/iot/VideoLocActivity").withString("entId", "e1").navigation();
        Intent opened = nextStarted();
        assertEquals(VideoLocActivity.class.getName(), opened.getComponent().getClassName());
        VideoLocActivity places = Robolectric.buildActivity(VideoLocActivity.class, opened).setup().get();
        // The place fragment sits in contentPanel.
        AYSwipeRecyclerView placeList = listOf(places.getSupportFragmentManager().findFragmentById(R.id.contentPanel));
        assertTrue(StandIn.runUntil(() -> placeList.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // The exact first query asks for page 1 of 15 rows of type video, with an empty keyword
        // because nothing was typed.
        assertEquals("entId=e1&type=video&pageIndex=1&pageSize=15&keyword=", StandIn.start().requests().get(0).query);

        laidOut(placeList).getChildAt(0).performClick();
        Intent cameras = shadowOf(places).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), cameras.getComponent().getClassName());
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, cameras).setup().get();
        AYSwipeRecyclerView cameraList = list.findViewById(R.id.rv_monitor_loc);
        assertTrue(StandIn.runUntil(() -> cameraList.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // The second request is the camera list, keyed by both the containerId k1 and the id l1 of
        // the clicked place row.
        assertTrue(StandIn.start().requests().get(1).query.startsWith("containerId=k1&locId=l1"));

        laidOut(cameraList).getChildAt(0).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(JianKongVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://localhost:8554/east", play.getStringExtra("path"));
        // The player gets the stream as path and isOnline as videoStatus. The false default makes
        // this check fail if the extra is missing.
        assertTrue(play.getBooleanExtra("videoStatus", false));
    }

    @Test
    public void findsASensorByItsPlaceAndShowsItsHistory() {
        StandIn.answer("GET", "/napi/iot/getMbCategoryTree", 200, ok("[{\"id\":\"l2\",\"name\":\"配电房\",\"containerId\":\"k2\"}]"));
        StandIn.answer("GET", "/napi/iot/getMbSensorList", 200, ok("[{\"name\":\"电流\",\"value\":\"12A\",\"code\":\"S-9\",\"type\":\"dianliu\",\"isOnline\":true}]"));
        // The history answer supplies the type and unit used for the chart title checked at the
        // end.
        StandIn.answer("GET", "/napi/iot/getMbHositoryData", 200, ok("[{\"type\":\"电流\",\"unit\":\"A\",\"sort\":[\"08:00\",\"09:00\"],\"data\":[\"11\",\"12\"]}]"));
        ARouter.getInstance().build("/iot/SensorLocActivity").withString("entId", "e1").navigation();
        Intent opened = nextStarted();
        assertEquals(SensorLocActivity.class.getName(), opened.getComponent().getClassName());
        SensorLocActivity places = Robolectric.buildActivity(SensorLocActivity.class, opened).setup().get();
        AYSwipeRecyclerView placeList = listOf(places.getSupportFragmentManager().findFragmentById(R.id.contentPanel));
        assertTrue(StandIn.runUntil(() -> placeList.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // Only the type differs from the video case, so contains is enough here.
        assertTrue(StandIn.start().requests().get(0).query.contains("type=sensor"));

        laidOut(placeList).getChildAt(0).performClick();
        Intent sensorsIntent = shadowOf(places).getNextStartedActivity();
        assertEquals(SensorListActivity.class.getName(), sensorsIntent.getComponent().getClassName());
        SensorListActivity sensors = Robolectric.buildActivity(SensorListActivity.class, sensorsIntent).setup().get();
        AYSwipeRecyclerView sensorList = sensors.findViewById(R.id.rv_monitor_loc);
        assertTrue(StandIn.runUntil(() -> sensorList.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));

        laidOut(sensorList).getChildAt(0).performClick();
        Intent historyIntent = shadowOf(sensors).getNextStartedActivity();
        // The clicked sensor's code S-9 reaches the history screen as sensorCode.
        assertEquals("S-9", historyIntent.getStringExtra("sensorCode"));
        SensorHistroyActivity history = Robolectric.buildActivity(SensorHistroyActivity.class, historyIntent).setup().get();
        // Checked without waiting, so the live value 12A must already be on screen when setup()
        // returns.
        assertEquals("12A", ((TextView) history.findViewById(R.id.tv_sensor_real_data)).getText().toString());
        // got reports whether that path has been requested. Waiting for it first keeps the query
        // check from racing the call.
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/napi/iot/getMbHositoryData"), Duration.ofSeconds(10)));
        // On first load the start and end times are sent empty.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/napi/iot/getMbHositoryData")
                && r.query.startsWith("entId=e1&code=S-9&startTime=&endTime=")));
        // The title joins the type and unit from the answer: 电流 and A give 电流(A).
        assertTrue(StandIn.runUntil(() -> "电流(A)".equals(((TextView) history.findViewById(R.id.jiance_linechart_title)).getText().toString()),
                Duration.ofSeconds(10)));
    }
}
