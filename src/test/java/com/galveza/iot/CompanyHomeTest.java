/*
 * Checks a company's home screen: its three-tab indicator, the dot on the alarm tab while an alarm
 * is unconfirmed, the red live value of an alarming point, playing a camera, and the search boxes
 * of the three tabs. Each test opens the home for company c2, lets the tab fragments send their
 * list requests to StandIn, and reads back the recorded queries, decoded by queries, to see which
 * page and which search each fragment asked for. Controllers are taken through pause, stop and
 * destroy at the end so the screen stops its live-value requests before the next test.
 */
package com.galveza.iot;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.galveza.components_tabs_viewpager.indicator.ScrollIndicatorView;
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.activity.WuLianHomeActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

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
import java.util.List;
import java.util.stream.Collectors;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company's home with its three tabs (points with live values, cameras, alarms) and
 * the dot on the alarm tab while an alarm is unconfirmed; a camera played from its camera tab; the points' search
 * from the points tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {

    /**
     * Every path the tests answer or look for starts with this prefix.
     */
    private static final String P = "/" + BaseInfo.POINT_DATA;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clearing before each test lets the request counts taken through queries start from zero
        // in each test.
        StandIn.clear();
    }

    /** The decoded queries of the list requests to the path that hold the text, in order. */
    private static List<String> queries(String path, String part) {
        // Matches the exact path and a raw substring of the still-encoded query, then decodes. So
        // part must be written as it looks encoded: the alarm search is found with search=%
        // because its encoded value starts with a percent sign, and an empty part matches every
        // request to the path.
        return StandIn.start().requests().stream().filter(r -> r.path.equals(P + path) && r.query.contains(part))
                .map(r -> URLDecoder.decode(r.query, StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    /**
     * Opens the home for company c2 with a company name and runs it through setup, so the tests
     * can reach all three fragments' views at once.
     */
    private static ActivityController<WuLianHomeActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuLianHomeActivity.class)
                .putExtra("companyId", "c2").putExtra("companyName", "燃气站");
        return Robolectric.buildActivity(WuLianHomeActivity.class, intent).setup();
    }

    @Test
    public void showsTheTabsOfTheCompanyAndMarksUnconfirmedAlarms() {
        // Both the points tab and the cameras tab ask /item, so this one reply feeds both lists;
        // its addr is what the camera row later plays.
        StandIn.answer("GET", P + "/item", 200, ok("[{\"id\":\"p1\",\"title\":\"罐区温度\",\"type\":\"wendu\","
                + "\"addr\":\"rtsp://localhost:8554/gate\",\"count\":\"1\"}]"));
        // alarm set to 1 in the live-value reply is what turns the point's value red.
        StandIn.answer("POST", P + "/realdata", 200, ok("[{\"value\":\"25\",\"unit\":\"℃\",\"alarm\":\"1\"}]"));
        StandIn.answer("GET", P + "/getAllWarnings/", 200, ok("[{\"id\":\"a1\",\"title\":\"温度超限\",\"type\":\"wendu\",\"alarm_type\":\"common\",\"count\":\"1\",\"confirm\":\"\"}]"));
        ActivityController<WuLianHomeActivity> controller = open();
        WuLianHomeActivity home = controller.get();

        ScrollIndicatorView tabs = home.findViewById(R.id.activity_home_indicator);
        assertEquals(3, tabs.getItemCount());
        assertEquals("报警信息", ((TextView) tabs.getItemView(2).findViewById(R.id.tab_home_title)).getText().toString());
        // The dot's layout shows only after the alarm list comes back with an alarm whose confirm
        // is empty, so its visibility is polled rather than read once.
        assertTrue(StandIn.runUntil(() -> tabs.getItemView(2).findViewById(R.id.tab_num_layout).getVisibility() == View.VISIBLE,
                Duration.ofSeconds(10)));
        assertNotNull(tabs.getItemView(2).findViewById(R.id.tab_num).getBackground());
        assertTrue(StandIn.got("GET", P + "/getAllWarnings/"));

        // The points tab shows the live value in red for an alarming point.
        AYSwipeRecyclerView points = (AYSwipeRecyclerView) home.getFragmentAt(0).getView().findViewById(R.id.wulian_jiance_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", P + "/realdata"), Duration.ofSeconds(10)));
        assertTrue(StandIn.runUntil(() -> "25℃".equals(((TextView) laidOut(points).getChildAt(0)
                .findViewById(R.id.item_jiance_creat_time)).getText().toString()), Duration.ofSeconds(10)));
        // 0xFFFF0000 is opaque red, the colour of a live value that came with alarm set.
        assertEquals(0xFFFF0000, ((TextView) laidOut(points).getChildAt(0).findViewById(R.id.item_jiance_creat_time)).getCurrentTextColor());

        // The cameras tab plays a camera through the player.
        AYSwipeRecyclerView cameras = (AYSwipeRecyclerView) home.getFragmentAt(1).getView().findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        // Clicking the camera row starts the player with the row's addr in the path extra.
        laidOut(cameras).getChildAt(0).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(JianKongVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://localhost:8554/gate", play.getStringExtra("path"));
        // Gone, the screen stops asking for live values.
        controller.pause().stop().destroy();
    }

    @Test
    public void searchesThePointsForATypedWord() {
        ActivityController<WuLianHomeActivity> controller = open();
        View tab = controller.get().getFragmentAt(0).getView();
        ((EditText) tab.findViewById(R.id.activity_wulian_jiance_searchlist_edittext)).setText("温度");
        // Typing alone shows the clear button; clicking the search text turns it into 取消 and sends
        // the points query with the word.
        assertTrue(tab.findViewById(R.id.activity_wulian_jiance_searchlist_clearBtn).isShown());
        TextView search = tab.findViewById(R.id.activity_wulian_jiance_searchlist_textview);
        search.performClick();
        assertEquals("取消", search.getText().toString());
        // The decoded query keeps a fixed order: kind, category, start=0, the other paging fields,
        // then search=温度 last.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.path.equals(P + "/item")
                && URLDecoder.decode(r.query, StandardCharsets.UTF_8).matches("kind=device&category=c2&start=0.*&search=温度")),
                Duration.ofSeconds(10)));
        controller.pause().stop().destroy();
    }

    @Test
    public void searchesTheCamerasForANumberedPlaceAndClearsTheSearch() {
        ActivityController<WuLianHomeActivity> controller = open();
        View tab = controller.get().getFragmentAt(1).getView();
        ((EditText) tab.findViewById(R.id.activity_wulian_jiankong_searchlist_edittext)).setText("1#泵房");
        tab.findViewById(R.id.activity_wulian_jiankong_searchlist_textview).performClick();
        // Two video requests: the first from the tab opening, the second carrying the search. The
        // decoded value keeps the # of 1#泵房 as typed.
        assertTrue(StandIn.runUntil(() -> queries("/item", "kind=video").size() == 2, Duration.ofSeconds(10)));
        assertTrue(queries("/item", "kind=video").get(1).endsWith("&search=1#泵房"));
        // The clear icon drops the search: the whole list again, from its start.
        tab.findViewById(R.id.activity_wulian_jiankong_searchlist_clearBtn).performClick();
        assertTrue(StandIn.runUntil(() -> queries("/item", "kind=video").size() == 3, Duration.ofSeconds(10)));
        // The third request, after the clear, starts at 0 and ends with an empty search.
        assertTrue(queries("/item", "kind=video").get(2).matches(".*start=0&.*&search="));
        controller.pause().stop().destroy();
    }

    @Test
    public void clearingTheAlarmSearchShowsAllAlarmsAgain() {
        ActivityController<WuLianHomeActivity> controller = open();
        View tab = controller.get().getFragmentAt(2).getView();
        ((EditText) tab.findViewById(R.id.activity_wulian_baojing_searchlist_edittext)).setText("温度");
        tab.findViewById(R.id.activity_wulian_baojing_searchlist_textview).performClick();
        // Waits for the one search request, then counts every alarm request so far, since the
        // tab's own loads add to the total and only the next one matters.
        assertTrue(StandIn.runUntil(() -> queries("/getAllWarnings/", "search=%").size() == 1, Duration.ofSeconds(10)));
        int sent = queries("/getAllWarnings/", "").size();
        tab.findViewById(R.id.activity_wulian_baojing_searchlist_clearBtn).performClick();
        assertTrue(StandIn.runUntil(() -> queries("/getAllWarnings/", "").size() == sent + 1, Duration.ofSeconds(10)));
        // Index sent is the request made after the clear: it starts from 0 with an empty search.
        assertTrue(queries("/getAllWarnings/", "").get(sent).matches(".*start=0&.*&search="));
        controller.pause().stop().destroy();
    }

    @Test
    public void scrollingTheAlarmsAsksForTheSecondPage() {
        // Eight rows while count says 20, so the list has a further page to ask for; the next
        // request should start at 8, the number of rows already held.
        StringBuilder rows = new StringBuilder();
        for (int n = 1; n <= 8; n++) {
            rows.append(n == 1 ? "" : ",").append("{\"id\":\"a").append(n).append("\",\"title\":\"报警").append(n)
                    .append("\",\"type\":\"wendu\",\"alarm_type\":\"common\",\"count\":\"20\",\"confirm\":\"1\"}");
        }
        StandIn.answer("GET", P + "/getAllWarnings/", 200, ok("[" + rows + "]"));
        // Built step by step rather than with setup, so the alarm tab can be tapped before the
        // activity is made visible.
        ActivityController<WuLianHomeActivity> controller = Robolectric.buildActivity(WuLianHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WuLianHomeActivity.class).putExtra("companyId", "c2")).create().start().resume();
        // The alarm tab tapped as the home opens: built, it asks for its first page, and shown, again.
        ((ScrollIndicatorView) controller.get().findViewById(R.id.activity_home_indicator)).getItemView(2).performClick();
        controller.visible();
        AYSwipeRecyclerView alarms = controller.get().findViewById(R.id.wulian_baojing_refreshRecyclerView);
        // Two alarm requests: one when the tab is built and one when it is shown.
        assertTrue(StandIn.runUntil(() -> queries("/getAllWarnings/", "").size() == 2, Duration.ofSeconds(10)));
        // Polls a condition that is never true for half a second, letting pending replies settle
        // before the list is measured; its false result is ignored on purpose.
        StandIn.runUntil(() -> false, Duration.ofMillis(500));
        RecyclerView shown = alarms.getRecyclerView(); // on a phone held sideways, more rows than the screen holds
        // Robolectric gives the list no real size, so it is measured and laid out at 1920 by 1080
        // by hand; scrollBy 100000 then reaches the last of the eight rows.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1920, 1080);
        shown.scrollBy(0, 100000);
        assertTrue(StandIn.runUntil(() -> queries("/getAllWarnings/", "").size() == 3, Duration.ofSeconds(10)));
        // The third request asks for start=8, right after the eight rows of the first page.
        assertTrue(queries("/getAllWarnings/", "").get(2).contains("&start=8&"));
    }
}
