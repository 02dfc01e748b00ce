/*
 * Drives the IoT search screen under Robolectric against StandIn, which answers the app's HTTP
 * calls with stubbed JSON and records each request. Each test stubs one list endpoint and opens
 * IotSearchActivity, either directly with a video_loc search type or through the title button of
 * SensorListActivity. It then types a keyword and waits until the result list holds the single
 * stubbed row. Finally it checks the recorded query for the keyword, then either the screen that
 * the clicked result opens or the spinner's state.
 */
package com.galveza.iot;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.altano.appresource.view.AYTitleLayout;
import com.altano.appresource.view.SearchSuperView;
import com.altano.standin.StandIn;
import com.galveza.iot.new_activity.IotSearchActivity;
import com.galveza.iot.new_activity.sensor.SensorListActivity;
import com.galveza.iot.new_activity.video.VideoListActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching the camera places as one types, and opening a place found.
 */
@RunWith(RobolectricTestRunner.class)
public class IotSearchTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; later the tests call StandIn.start() again only to
        // read its requests().
        StandIn.start();
    }

    @Before
    public void clean() {
        // Runs before each test, so the request checks below see only the current test's traffic.
        StandIn.clear();
    }

    @Test
    public void searchesPlacesAsOneTypesAndOpensOne() {
        // One place row with id l1 and containerId k1; the click at the end must pass l1 on.
        StandIn.answer("GET", "/napi/iot/getMbCategoryTree", 200, ok("[{\"id\":\"l1\",\"name\":\"一号罐区\",\"containerId\":\"k1\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IotSearchActivity.class)
                .putExtra("searchType", "video_loc").putExtra("entId", "e1");
        IotSearchActivity activity = Robolectric.buildActivity(IotSearchActivity.class, intent).setup().get();
        SearchSuperView search = activity.findViewById(R.id.iot_search);
        // Setting the text alone starts the search, with no submit, so the request must come from
        // the text-change path.
        search.editText.setText("罐区");
        AYSwipeRecyclerView results = activity.findViewById(R.id.rv_search_result);
        // The adapter can still be null before the first answer arrives, hence the null check
        // before counting. runUntil keeps checking for up to ten seconds and returns false if it
        // runs out.
        assertTrue(StandIn.runUntil(() -> results.getRecyclerView().getAdapter() != null
                && results.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        // The query is URL-decoded before matching because the non-ASCII keyword goes out
        // percent-encoded. endsWith also requires keyword to be the last parameter.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> URLDecoder.decode(r.query, StandardCharsets.UTF_8).endsWith("keyword=罐区")));

        // The list goes through laidOut before its first row view is taken and clicked.
        laidOut(results).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        // The found place's id reaches the camera list as locId.
        assertEquals("l1", opened.getStringExtra("locId"));
    }

    @Test
    public void searchesTheSensorsOfAPlaceByTheTypedWord() {
        StandIn.answer("GET", "/napi/iot/getMbSensorList", 200, ok("[{\"name\":\"电流\",\"code\":\"S-9\"}]"));
        SensorListActivity place = Robolectric.buildActivity(SensorListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SensorListActivity.class).putExtra("entId", "e1").putExtra("locId", "l2")).setup().get();
        ((AYTitleLayout) place.findViewById(R.id.video_title)).getRightView(0).performClick();
        // The intent started by the first right-hand title button is passed on unchanged, so the
        // search screen gets whatever extras the sensor screen put in it.
        IotSearchActivity activity = Robolectric.buildActivity(IotSearchActivity.class, shadowOf(place).getNextStartedActivity()).setup().get();
        SearchSuperView search = activity.findViewById(R.id.iot_search);
        search.editText.setText("电流");
        AYSwipeRecyclerView results = activity.findViewById(R.id.rv_search_result);
        assertTrue(StandIn.runUntil(() -> results.getRecyclerView().getAdapter().getItemCount() == 1, Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> URLDecoder.decode(r.query, StandardCharsets.UTF_8).endsWith("keyword=电流")));
        // The spinner shown while typing stops with the answer.
        View spinner = search.searchLayout.getChildAt(3);
        // Child index 3 of searchLayout is taken as the spinner; the instanceof check fails if the
        // layout order changes.
        assertTrue(spinner instanceof ProgressBar);
        assertEquals(View.GONE, spinner.getVisibility());
    }
}
