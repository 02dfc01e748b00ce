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

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-iot-03: a company's home with its three tabs (points with live values, cameras, alarms) and
 * the dot on the alarm tab while an alarm is unconfirmed; J-iot-06 from its camera tab; J-iot-04's search
 * from the points tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {

    private static final String P = "/" + BaseInfo.POINT_DATA;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Every test opens company c2; the points search later expects category=c2.
     */
    private static ActivityController<WuLianHomeActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuLianHomeActivity.class)
                .putExtra("companyId", "c2").putExtra("companyName", "燃气站");
        return Robolectric.buildActivity(WuLianHomeActivity.class, intent).setup();
    }

    @Test
    public void showsTheTabsOfTheCompanyAndMarksUnconfirmedAlarms() {
        // addr is the stream the cameras tab passes to the player as "path".
        StandIn.answer("GET", P + "/item", 200, ok("[{\"id\":\"p1\",\"title\":\"罐区温度\",\"type\":\"wendu\","
                + "\"addr\":\"rtsp://localhost:8554/gate\",\"count\":\"1\"}]"));
        // alarm "1" marks the point as alarming, which turns its value red.
        StandIn.answer("POST", P + "/realdata", 200, ok("[{\"value\":\"25\",\"unit\":\"℃\",\"alarm\":\"1\"}]"));
        // The empty confirm makes this alarm unconfirmed, which is what shows the dot on the alarm
        // tab.
        StandIn.answer("GET", P + "/getAllWarnings/", 200, ok("[{\"id\":\"a1\",\"title\":\"温度超限\",\"type\":\"wendu\",\"alarm_type\":\"common\",\"count\":\"1\",\"confirm\":\"\"}]"));
        ActivityController<WuLianHomeActivity> controller = open();
        WuLianHomeActivity home = controller.get();

        ScrollIndicatorView tabs = home.findViewById(R.id.activity_home_indicator);
        assertEquals(3, tabs.getItemCount());
        assertEquals("报警信息", ((TextView) tabs.getItemView(2).findViewById(R.id.tab_home_title)).getText().toString());
        // The dot shows only once the warnings answer arrives, hence the wait.
        assertTrue(StandIn.runUntil(() -> tabs.getItemView(2).findViewById(R.id.tab_num_layout).getVisibility() == View.VISIBLE,
                Duration.ofSeconds(10)));
        assertNotNull(tabs.getItemView(2).findViewById(R.id.tab_num).getBackground());
        assertTrue(StandIn.got("GET", P + "/getAllWarnings/"));

        // The points tab shows the live value in red for an alarming point.
        AYSwipeRecyclerView points = (AYSwipeRecyclerView) home.getFragmentAt(0).getView().findViewById(R.id.wulian_jiance_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", P + "/realdata"), Duration.ofSeconds(10)));
        assertTrue(StandIn.runUntil(() -> "25℃".equals(((TextView) laidOut(points).getChildAt(0)
                .findViewById(R.id.item_jiance_creat_time)).getText().toString()), Duration.ofSeconds(10)));
        // Opaque red.
        assertEquals(0xFFFF0000, ((TextView) laidOut(points).getChildAt(0).findViewById(R.id.item_jiance_creat_time)).getCurrentTextColor());

        // The cameras tab plays a camera through the player.
        AYSwipeRecyclerView cameras = (AYSwipeRecyclerView) home.getFragmentAt(1).getView().findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        // The camera row comes from the same /item answer; its addr becomes the player's path.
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
        // The clear button shows once the field has text.
        assertTrue(tab.findViewById(R.id.activity_wulian_jiance_searchlist_clearBtn).isShown());
        TextView search = tab.findViewById(R.id.activity_wulian_jiance_searchlist_textview);
        search.performClick();
        // While a search is on, the button reads 取消.
        assertEquals("取消", search.getText().toString());
        // The request carries the company as category, a start offset from 0, and the typed word;
        // ".*" lets other parameters sit between start and search.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().stream().anyMatch(r -> r.path.equals(P + "/item")
                && URLDecoder.decode(r.query, StandardCharsets.UTF_8).matches("kind=device&category=c2&start=0.*&search=温度")),
                Duration.ofSeconds(10)));
        // Destroyed so the live-value requests stop and do not reach the next test.
        controller.pause().stop().destroy();
    }
}
