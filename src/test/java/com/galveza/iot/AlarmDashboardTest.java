/*
 * Opens the IoT dashboards with StandIn answering their endpoints, then checks the charts they
 * draw. runUntil is used because the data arrives asynchronously and the list is laid out
 * afterwards. Each card is built from the detail JSON's "type": bar, pie, wifi (drawn as a radar)
 * or list (a table). A card's close button opens a popup offering the other types that "typelist"
 * allows. laidOut, ok and hasText come from shared helpers, and the status screen's queries are
 * read back from StandIn's recorded requests.
 */
package com.galveza.iot;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.galveza.iot.activity.DeviceStatusActivity;
import com.galveza.iot.activity.DeviceStatusListActivity;
import com.galveza.iot.activity.WuLianDashboardActivity;
import com.galveza.iot.view.PieChartView;
import com.galveza.iot.view.WuLianBarChartView;
import com.galveza.iot.view.WuLianTableView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static com.galveza.messagecenter.OrgRoutes.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm dashboard's charts and switching a chart's type (bar, pie, radar); the device-status
 * pie by host/module/sensor.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDashboardTest {

    /**
     * One series keyed "0" over two categories in "sort" order, with values 6 and 2. Because
     * "typelist" holds bar, pie and wifi but not list, the switch popup shows the pie and radar
     * choices and hides wulian_from.
     */
    private static final String CHART = "{\"type\":\"bar\",\"title\":\"报警类型\",\"callout\":[\"0\"],\"sort\":[\"液位\",\"压力\"],"
            + "\"data\":[{\"xAxis\":\"液位\",\"legendAndValus\":{\"0\":[\"6\"]}},{\"xAxis\":\"压力\",\"legendAndValus\":{\"0\":[\"2\"]}}],"
            + "\"typelist\":[\"bar\",\"pie\",\"wifi\"]}";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    private static Intent opened() {
        // ARouter navigation without an activity starts from the application context, so the
        // intent is read from the application's shadow rather than an activity's.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheAlarmChartsAndSwitchesOneToAPie() {
        // The dashboard answers with a single entry, id "7", whose chart then comes from the
        // MobiledashDetail answer.
        StandIn.answer("GET", "/api2/device/alarmdashboard/Mobiledashboard", 200, ok("[{\"id\":\"7\",\"mode\":\"alarm\"}]"));
        StandIn.answer("GET", "/api2/device/alarmdashboard/MobiledashDetail", 200, ok(CHART));
        ARouter.getInstance().build("/iot/WuLianDashboardActivity").navigation();
        WuLianDashboardActivity activity = Robolectric.buildActivity(WuLianDashboardActivity.class, opened()).setup().get();
        // The head's 编辑 shows before its first tap, inside what takes the tap.
        assertTrue(hasText(activity.findViewById(R.id.dashboard_head_right_layout), "编辑"));

        AYSwipeRecyclerView list = activity.findViewById(R.id.dashboard_charts_listview);
        // Polls until the adapter holds one card and the laid-out list shows its bar chart view;
        // laidOut(list) is called again on every poll, so later layouts are seen.
        assertTrue(StandIn.runUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 1
                && laidOut(list).getChildCount() == 1 && laidOut(list).findViewById(R.id.dashboard_item_barchart1) != null, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("GET", "/api2/device/alarmdashboard/MobiledashDetail"));
        RecyclerView rows = laidOut(list);
        WuLianBarChartView bars = rows.findViewById(R.id.dashboard_item_barchart1);
        assertEquals("报警类型", ((TextView) bars.findViewById(R.id.dashboard_barchart_title)).getText().toString());
        BarChart barChart = bars.findViewById(R.id.dashboard_barchart);
        assertEquals(2, barChart.getData().getEntryCount());
        // Two entries, and the largest value in the data is 6.
        assertEquals(6f, barChart.getData().getYMax(), 0f);

        // The card's switch button offers the chart's types (bar, pie, radar; not the list).
        bars.findViewById(R.id.dashboard_barchart_close).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View choices = popup.getContentView();
        assertEquals(View.VISIBLE, choices.findViewById(R.id.wulian_circle).getVisibility());
        assertEquals(View.VISIBLE, choices.findViewById(R.id.wulian_radar).getVisibility());
        // wulian_from stays hidden because "list" is not in the chart's typelist.
        assertEquals(View.GONE, choices.findViewById(R.id.wulian_from).getVisibility());
        choices.findViewById(R.id.wulian_circle).performClick();
        assertTrue(!popup.isShowing());

        // Switching replaces the card's chart view, so the pie is looked up again in a fresh
        // layout.
        PieChartView pie = laidOut(list).findViewById(R.id.dashboard_item_piechart);
        PieChart pieChart = pie.findViewById(R.id.dashboard_piechart);
        // Slices are labelled with the count and its share of the total (6 of 8).
        assertEquals("液位 6(75.0 %)", pieChart.getSliceText(0));
        // 2 of 8 is 0.25, shown as 25.0 %; 6 of 8 gave the 75.0 % above.
        assertEquals("压力 2(25.0 %)", pieChart.getSliceText(1));

        // The same card switched to the radar ("wifi"): one spoke per category.
        pie.findViewById(R.id.dashboard_piechart_close).performClick();
        // The radar choice is the "wifi" type.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wulian_radar).performClick();
        RadarChart radar = laidOut(list).findViewById(R.id.dashboard_radar);
        // There is one spoke per "sort" category, so two.
        assertEquals(2, radar.getSpokeCount());
        assertEquals(6f, radar.getData().getYMax(), 0f);
    }

    @Test
    public void aTableChartOffersOnlyTheListView() {
        StandIn.answer("GET", "/api2/device/alarmdashboard/Mobiledashboard", 200, ok("[{\"id\":\"8\"}]"));
        // "jsonData" is JSON inside a string and is escaped twice; "xaxis" supplies the first
        // column's head title.
        StandIn.answer("GET", "/api2/device/alarmdashboard/MobiledashDetail", 200, ok("{\"type\":\"list\",\"title\":\"报警明细\","
                + "\"xaxis\":[\"类型\"],\"yaxis\":[\"次数\"],\"sort\":[\"液位\"],\"jsonData\":\"{\\\"液位\\\":[\\\"6\\\"]}\",\"typelist\":[\"list\"]}"));
        WuLianDashboardActivity activity = Robolectric.buildActivity(WuLianDashboardActivity.class).setup().get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.dashboard_charts_listview);
        assertTrue(StandIn.runUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 1
                && laidOut(list).findViewById(R.id.dashboard_item_wulian_tablechart) != null, Duration.ofSeconds(10)));
        WuLianTableView table = laidOut(list).findViewById(R.id.dashboard_item_wulian_tablechart);
        assertEquals("类型", ((TextView) table.findViewById(R.id.jensen_tableview_head_title_first)).getText().toString());

        table.findViewById(R.id.dashboard_tablechart_close).performClick();
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With only "list" in typelist, the popup offers the table choice and hides the bar and
        // pie choices.
        assertEquals(View.VISIBLE, choices.findViewById(R.id.wulian_from).getVisibility());
        assertEquals(View.GONE, choices.findViewById(R.id.wulian_bar).getVisibility());
        assertEquals(View.GONE, choices.findViewById(R.id.wulian_circle).getVisibility());
    }

    @Test
    public void aRadarKeepsEachValueOnItsSpoke() {
        StandIn.answer("GET", "/api2/device/alarmdashboard/Mobiledashboard", 200, ok("[{\"id\":\"9\"}]"));
        // "callout" orders the series, so "乙" is data set 1. "乙" has values only on the spokes "一"
        // and "三".
        StandIn.answer("GET", "/api2/device/alarmdashboard/MobiledashDetail", 200, ok("{\"type\":\"wifi\",\"title\":\"压力对比\","
                + "\"callout\":[\"甲\",\"乙\"],\"sort\":[\"一\",\"二\",\"三\"],\"data\":[{\"xAxis\":\"一\",\"legendAndValus\":{\"甲\":[\"1\"],\"乙\":[\"2\"]}},"
                + "{\"xAxis\":\"二\",\"legendAndValus\":{\"甲\":[\"3\"]}},{\"xAxis\":\"三\",\"legendAndValus\":{\"甲\":[\"5\"],\"乙\":[\"6\"]}}]}"));
        WuLianDashboardActivity activity = Robolectric.buildActivity(WuLianDashboardActivity.class).setup().get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.dashboard_charts_listview);
        // Waits only for the radar view, because this card starts as a radar.
        assertTrue(StandIn.runUntil(() -> laidOut(list).findViewById(R.id.dashboard_radar) != null, Duration.ofSeconds(10)));
        RadarChart radar = laidOut(list).findViewById(R.id.dashboard_radar);
        // 乙 has nothing on the second spoke, so its 6 stays on the third.
        assertEquals(6f, radar.getData().getDataSetByIndex(1).getEntryForIndex(2).getY(), 0f);
    }

    @Test
    public void aTableWithUnreadableDataStillShows() {
        StandIn.answer("GET", "/api2/device/alarmdashboard/Mobiledashboard", 200, ok("[{\"id\":\"8\"}]"));
        // An empty "jsonData" cannot be parsed, yet the card must still show its title.
        StandIn.answer("GET", "/api2/device/alarmdashboard/MobiledashDetail", 200, ok("{\"type\":\"list\",\"title\":\"报警明细\","
                + "\"xaxis\":[\"类型\"],\"sort\":[\"液位\"],\"jsonData\":\"\"}"));
        WuLianDashboardActivity activity = Robolectric.buildActivity(WuLianDashboardActivity.class).setup().get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.dashboard_charts_listview);
        assertTrue(StandIn.runUntil(() -> laidOut(list).findViewById(R.id.dashboard_item_wulian_tablechart) != null, Duration.ofSeconds(10)));
        assertEquals("报警明细", ((TextView) laidOut(list).findViewById(R.id.dashboard_tablechart_title)).getText().toString());
    }

    @Test
    public void aTableWithoutSortStillShows() {
        StandIn.answer("GET", "/api2/device/alarmdashboard/Mobiledashboard", 200, ok("[{\"id\":\"8\"}]"));
        // Without "sort", the table must still render, using the title and jsonData alone.
        StandIn.answer("GET", "/api2/device/alarmdashboard/MobiledashDetail", 200, ok("{\"type\":\"list\",\"title\":\"报警明细\","
                + "\"xaxis\":[\"类型\"],\"jsonData\":\"{\\\"液位\\\":[\\\"6\\\"]}\"}"));
        WuLianDashboardActivity activity = Robolectric.buildActivity(WuLianDashboardActivity.class).setup().get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.dashboard_charts_listview);
        assertTrue(StandIn.runUntil(() -> laidOut(list).findViewById(R.id.dashboard_item_wulian_tablechart) != null, Duration.ofSeconds(10)));
        assertEquals("报警明细", ((TextView) laidOut(list).findViewById(R.id.dashboard_tablechart_title)).getText().toString());
    }

    @Test
    public void showsDeviceStatusByKindAndOpensTheHostList() {
        // The constant holds a path and a query; keeping the part before '?', with a leading
        // slash, registers the answer for whatever query is sent. The constant must contain '?',
        // or indexOf returns -1 and substring throws.
        String path = "/" + BaseInfo.DEVICE_CIRCLE_DATA.substring(0, BaseInfo.DEVICE_CIRCLE_DATA.indexOf('?'));
        StandIn.answer("GET", path, 200, ok("{\"title\":\"主机状态\",\"data\":[{\"xAxis\":\"在线\",\"legendAndValus\":{\"0\":[\"3\"]}},"
                + "{\"xAxis\":\"离线\",\"legendAndValus\":{\"0\":[\"1\"]}}]}"));
        ARouter.getInstance().build("/iot/DeviceStatusActivity").navigation();
        DeviceStatusActivity activity = Robolectric.buildActivity(DeviceStatusActivity.class, opened()).setup().get();
        PieChart pie = activity.findViewById(R.id.dashboard_piechart);
        assertTrue(StandIn.runUntil(() -> pie.getData() != null, Duration.ofSeconds(10)));
        // "在线" has 3 of the 3+1 devices, which is 0.75, shown as 75.0 %.
        assertEquals("在线 3(75.0 %)", pie.getSliceText(0));
        // The requests were cleared before the test, so index 0 is the screen's first fetch, made
        // with type=panel.
        assertEquals("type=panel", StandIn.start().requests().get(0).query);

        // Tapping mokuai_ll fetches again with type=module, as the second recorded request.
        activity.findViewById(R.id.mokuai_ll).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().size() == 2, Duration.ofSeconds(10)));
        assertEquals("type=module", StandIn.start().requests().get(1).query);

        activity.doing();
        // doing() starts DeviceStatusListActivity from the status screen.
        assertEquals(DeviceStatusListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningTheScreenKeepsOneChartList() {
        // An empty dashboard list, so only the list container matters here.
        StandIn.answer("GET", "/api2/device/alarmdashboard/Mobiledashboard", 200, ok("[]"));
        ActivityController<WuLianDashboardActivity> controller = Robolectric.buildActivity(WuLianDashboardActivity.class).setup();
        // recreate() destroys and rebuilds the activity as a rotation would.
        controller.recreate();
        ViewGroup box = controller.get().findViewById(R.id.dashboard_listview_fragment_layout);
        assertTrue(StandIn.runUntil(() -> box.getChildCount() > 0, Duration.ofSeconds(10)));
        // Exactly one child after the rebuild, rather than one restored from saved state plus a
        // newly added one.
        assertEquals(1, box.getChildCount());
    }
}
