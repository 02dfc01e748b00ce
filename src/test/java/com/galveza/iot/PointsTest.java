/*
 * Tests the company point list and a point's history screen under Robolectric, with StandIn
 * answering the point-data paths. The list screen loads a page of points and then keeps posting
 * their ids to realdata. It shows each answer as value plus unit, or as grey offline text when the
 * value is empty. The tests count those posts to show that polling runs, restarts on resume, and
 * picks up points loaded after an empty page. The history test drives the date-time picker
 * fragment and checks the query it sends, including the refusal to take an end time before a start
 * time.
 */
package com.galveza.iot;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.config.BaseInfo;
import com.altano.standin.StandIn;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimePicker;
import com.galveza.iot.activity.WuLianJianCeActivity;
import com.galveza.iot.activity.WuLianJianCeDetailActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.galveza.iot.IotTestSupport.laidOut;
import static com.galveza.iot.IotTestSupport.ok;
import static com.galveza.messagecenter.OrgRoutes.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company's sensor points with their live values asked for again and again;
 * a point's history, reloaded for a picked time range.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * Every stub and request filter below is relative to this prefix built from
     * BaseInfo.POINT_DATA.
     */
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
     * Counts the realdata requests recorded so far, the measure of how many poll ticks have been
     * sent.
     */
    private static long realDataPosts() {
        return StandIn.start().requests().stream().filter(r -> r.path.equals(P + "/realdata")).count();
    }

    @Test
    public void pollsTheLiveValuesOfThePointsAndOpensOne() {
        // Two points for company c2, with ids p1 and p2.
        StandIn.answer("GET", P + "/item", 200, ok("[{\"id\":\"p1\",\"title\":\"罐区温度\",\"type\":\"wendu\",\"count\":\"2\"},"
                + "{\"id\":\"p2\",\"title\":\"液位\",\"type\":\"yewei\",\"count\":\"2\"}]"));
        // The second value is empty, which the list shows as grey offline text.
        StandIn.answer("POST", P + "/realdata", 200, ok("[{\"value\":\"25\",\"unit\":\"℃\",\"alarm\":\"0\"},{\"value\":\"\",\"alarm\":\"0\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuLianJianCeActivity.class).putExtra("companyId", "c2");
        // The controller is kept so the test can pause, resume and finally destroy the activity.
        ActivityController<WuLianJianCeActivity> controller = Robolectric.buildActivity(WuLianJianCeActivity.class, intent).setup();
        WuLianJianCeActivity activity = controller.get();
        AYSwipeRecyclerView list = activity.findViewById(R.id.wulian_jiance_refreshRecyclerView);
        assertTrue(StandIn.runUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 2, Duration.ofSeconds(10)));
        // Coming back to the screen starts the poll again.
        controller.pause().resume();
        // before is read after the resume, so the two further posts must come from the poll
        // running again.
        long before = realDataPosts();
        assertTrue(StandIn.runUntil(() -> realDataPosts() >= before + 2, Duration.ofSeconds(15)));
        // The first request asks for device points of category c2, starting at 0, eight per page.
        assertTrue(StandIn.start().requests().get(0).query.startsWith("kind=device&category=c2&start=0&perPage=8"));
        // One realdata body names both point ids.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(P + "/realdata") && r.body.contains("p1") && r.body.contains("p2")));

        // The first row joins value 25 and unit ℃ into 25℃.
        assertTrue(StandIn.runUntil(() -> "25℃".equals(((TextView) laidOut(list).getChildAt(0).findViewById(R.id.item_jiance_creat_time)).getText().toString()),
                Duration.ofSeconds(10)));
        TextView offline = laidOut(list).getChildAt(1).findViewById(R.id.item_jiance_creat_time);
        assertEquals("点位离线", offline.getText().toString());
        // Opaque grey in ARGB.
        assertEquals(0xFF999999, offline.getCurrentTextColor());

        laidOut(list).getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WuLianJianCeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Clicking the second row opens its detail by the point's id, p2.
        assertEquals("p2", opened.getStringExtra("id"));
        controller.pause().stop().destroy();
    }

    @Test
    public void pollsPointsThatCameAfterAnEmptyPage() {
        // The first page holds no points at all.
        StandIn.answer("GET", P + "/item", 200, ok("[]"));
        // Built without an intent, so there is no companyId extra.
        ActivityController<WuLianJianCeActivity> controller = Robolectric.buildActivity(WuLianJianCeActivity.class).setup();
        AYSwipeRecyclerView list = controller.get().findViewById(R.id.wulian_jiance_refreshRecyclerView);
        // Waits for the first load to end, so the observer below is not set off by the load
        // itself.
        assertTrue(StandIn.runUntil(() -> !list.isRefreshing(), Duration.ofSeconds(10)));
        // A poll tick redraws the list; this one finds no points.
        AtomicBoolean ticked = new AtomicBoolean();
        // onChanged is set by the next whole-list change after the load, so the flag shows a tick
        // ran on an empty list.
        list.getRecyclerView().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                ticked.set(true);
            }
        });
        assertTrue(StandIn.runUntil(ticked::get, Duration.ofSeconds(10)));

        // The stub is replaced with one point; refresh reloads, and a realdata post then shows the
        // poll covers points that came after the empty page.
        StandIn.answer("GET", P + "/item", 200, ok("[{\"id\":\"p1\",\"title\":\"罐区温度\",\"type\":\"wendu\",\"count\":\"1\"}]"));
        list.refresh();
        assertTrue(StandIn.runUntil(() -> realDataPosts() > 0, Duration.ofSeconds(10)));
        controller.pause().stop().destroy();
    }

    /** Taps the picker by its label (开始时间, 结束时间) and picks the time. */
    private static void pick(WuLianJianCeDetailActivity activity, String label, Calendar when) {
        // clickText returns false when no view shows the label, and the label serves as the
        // failure message.
        assertTrue(label, clickText(activity.getWindow().getDecorView(), label));
        // Idling the main looper lets the click show the picker before it is looked up by tag,
        // which is its class's simple name.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DateTimePicker picker = (DateTimePicker) activity.getSupportFragmentManager().findFragmentByTag(DateTimePicker.class.getSimpleName());
        picker.setPickedDate(when.getTime());
        // confirm hands the picked time back to the screen, and idling again runs what that posts.
        picker.confirm();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void reloadsTheHistoryForAPickedTimeRange() {
        StandIn.answer("GET", P + "/item/history", 200, ok("[{\"title\":\"罐区温度\",\"type\":\"温度\",\"value\":\"25\",\"unit\":\"℃\","
                + "\"startTime\":\"2026-12-12 00:00:00\",\"endTime\":\"2026-12-13 00:00:00\",\"sort\":[\"08:00\",\"09:00\"],\"data\":[\"24\",\"25\"]}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuLianJianCeDetailActivity.class).putExtra("id", "p1");
        WuLianJianCeDetailActivity activity = Robolectric.buildActivity(WuLianJianCeDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> "25℃".equals(((TextView) activity.findViewById(R.id.wulian_jiance_time_value)).getText().toString()),
                Duration.ofSeconds(10)));
        // The first load sends empty starttime and endtime.
        assertEquals("id=p1&starttime=&endtime=", StandIn.start().requests().get(0).query);

        // An end time before any start time is refused.
        Calendar end = Calendar.getInstance();
        // Yesterday at 12:30, then start on the same day at 08:05, so start comes before end.
        end.add(Calendar.DAY_OF_MONTH, -1);
        end.set(Calendar.HOUR_OF_DAY, 12);
        end.set(Calendar.MINUTE, 30);
        pick(activity, "结束时间", end);
        // With no start picked, the end pick only gives this toast. The request count below shows
        // it sends nothing.
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());

        Calendar start = (Calendar) end.clone();
        start.set(Calendar.HOUR_OF_DAY, 8);
        start.set(Calendar.MINUTE, 5);
        pick(activity, "开始时间", start);
        pick(activity, "结束时间", end);
        // The day as a four-digit year with two-digit month and day, with no separators; the times
        // follow as HHmmss, 080500 and 123000.
        String day = String.format("%1$tY%1$tm%1$td", end);
        // Exactly two requests: the first load, and the reload once both ends are set. So the
        // start pick alone sent none.
        assertTrue(StandIn.runUntil(() -> StandIn.start().requests().size() == 2, Duration.ofSeconds(10)));
        assertEquals("id=p1&starttime=" + day + "080500&endtime=" + day + "123000", StandIn.start().requests().get(1).query);
    }
}
