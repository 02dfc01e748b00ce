/*
 * Robolectric tests drive the info list screen against StandIn, which each test first loads with
 * fixed JSON replies for the app config, card config and label data endpoints. serveApp sets those
 * replies, then openList or the router opens InfoActivity and waits until its fragment holds the
 * expected number of records. layOut forces a 1080 x 1920 measure and layout so that rows exist as
 * children before they are read or tapped. StandIn starts once per class and is cleared before
 * every test, so no test's replies or recorded requests carry over into the next.
 */
package com.altano.coreflow;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.coreflow.info.InfoActivity;
import com.altano.standin.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An info app opens by the route other modules use (/coreflow/InfoActivity), reads
 * its configuration and card settings from the server, and lists the records of its default
 * label with the card's key column, the head counting the label's records. The head's 编辑 checks
 * the records tapped, and the batch bar deletes the checked ones; after 取消 a tapped row opens. A row
 * scrolled to in a list longer than the screen shows and opens its own record.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoListTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        // Clearing here drops replies added by earlier tests, such as the DELETE answer or the
        // 30-record data reply. A later answer for the same method and path replaces serveApp's
        // default, so without the clear it would still apply.
        StandIn.clear();
    }

    /**
     * Only count varies: the data reply always carries the three records r1, r2 and r3, so count
     * sets only the total the head shows.
     */
    private static void serveApp(int count) {
        // The config names t1 as the master table with name as its key column, and default_label
        // l1 picks the label whose data is loaded. t1 comes back through getTableId and in the
        // DELETE path.
        StandIn.answer("GET", "/api2/uiengine/config/information/app1/mobile", 200, "{\"status\":200,\"result\":{"
                + "\"app_info\":{\"name\":\"客户管理\"},\"default_label\":\"l1\","
                + "\"table\":{\"master\":{\"tables\":[{\"table_id\":\"t1\",\"filename\":\"客户\"}],\"key_column\":{\"field\":\"name\"}}},"
                + "\"schema\":{\"t1\":{}}}}");
        // The card maps the keyColumn property to t1.name, and this fills item_flow_list_mainField
        // with each record's name, for example 甲公司 for r1.
        StandIn.answer("GET", "/api2/uiengine/config/appcard/information/app1", 200, "{\"status\":200,\"result\":{"
                + "\"list\":{\"fields\":[{\"property\":\"keyColumn\",\"table\":\"t1\",\"field\":\"name\",\"title\":\"名称\"}]}}}");
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200, "{\"status\":200,\"result\":{"
                + "\"count\":" + count + ",\"linked\":[],\"data\":[{\"id\":\"r1\",\"name\":\"甲公司\"},{\"id\":\"r2\",\"name\":\"乙公司\"},{\"id\":\"r3\",\"name\":\"丙公司\"}]}}");
    }

    /** The app's list opened by its class, once it holds the records and has laid out its rows. */
    private static InfoActivity openList(int records) {
        // Opened directly by class with appId app1, without the router. setup takes the activity
        // through create, start and resume.
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InfoActivity.class).putExtra("appId", "app1")).setup().get();
        // Waits up to 10 seconds for the fragment to exist and to hold exactly records entries. If
        // records differs from the length of the served data array, this assertion fails.
        assertTrue(StandIn.runUntil(() -> activity.getInfoFragment() != null
                && activity.getInfoFragment().mData.size() == records, Duration.ofSeconds(10)));
        // The condition is never true, so this always waits the full 600 ms, which gives the list
        // time to lay out its rows after the data arrives.
        StandIn.runUntil(() -> false, Duration.ofMillis(600));
        return activity;
    }

    /** A record's row is one entry high, its empty parts hidden: the list shows two records at once. */
    @Test
    public void theListShowsTwoRecordsAtOnce() {
        serveApp(3);
        InfoActivity activity = openList(3);

        RecyclerView list = findRecycler(activity);
        // At least two rows must be attached, and the second row's bottom must lie within the
        // list's height, so both rows fit on one screen.
        assertTrue(list.getChildCount() >= 2);
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight());
        assertEquals("乙公司", ((TextView) list.getChildAt(1).findViewById(R.id.item_flow_list_mainField)).getText().toString());
    }

    @Test
    public void opensTheAppAndListsItsRecords() {
        // 32 differs from the three records served, so the head count assertion below can pass
        // only if the head shows the server's count.
        serveApp(32);

        // The route produces a started intent that is checked to target InfoActivity and is then
        // used to build it, so the appId and title extras reach the activity through the router.
        ARouter.getInstance().build("/coreflow/InfoActivity").withString("appId", "app1").withString("title", "客户管理").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();

        assertTrue(StandIn.runUntil(() -> activity.getInfoFragment() != null
                && activity.getInfoFragment().mData.size() == 3, Duration.ofSeconds(10)));
        assertEquals("t1", activity.getTableId());
        assertTrue(StandIn.got("GET", "/api2/view/data/information/label/isMobile/android"));

        // If info_listView is absent, the list is null and the next assertion fails. Otherwise the
        // first RecyclerView under the fragment's content view is used.
        RecyclerView list = activity.getInfoFragment().getContentView().findViewById(R.id.info_listView) == null
                ? null : findRecycler(activity);
        assertNotNull(list);
        // An unspecified measure (spec 0) followed by a 1080 x 1920 layout is enough to attach the
        // first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView mainField = list.getChildAt(0).findViewById(R.id.item_flow_list_mainField);
        assertEquals("甲公司", mainField.getText().toString());
        // the head counts the label's records on the server, not the page loaded
        assertEquals("32", ((TextView) activity.findViewById(R.id.head_count)).getText().toString());
    }

    @Test
    public void theEditKeyChecksPickedRecordsWhichTheBatchBarDeletes() {
        serveApp(3);
        // The delete endpoint is given a reply before the screen opens, so the batch delete later
        // has an answer waiting.
        StandIn.answer("DELETE", "/api/information/data/t1", 200, "{\"status\":200,\"result\":\"\"}");
        InfoActivity activity = openList(3);
        RecyclerView list = findRecycler(activity);
        layOut(list); // the rows are on screen when 编辑 and 取消 rebind them

        // Tapping doing enters checking mode, so the following taps toggle rows 0 and 2 (r1 and
        // r3) instead of opening them.
        FlowListTest.tap(activity.findViewById(R.id.doing));
        tapRow(list, 0);
        tapRow(list, 2);
        assertEquals("2", ((TextView) activity.findViewById(R.id.activity_info_checkCount)).getText().toString());
        // The first child of the batch bar is tapped, then the latest dialog's negative button is
        // clicked, after which a DELETE to t1 is expected.
        FlowListTest.tap(((android.view.ViewGroup) activity.findViewById(R.id.activity_info_batchRecycler)).getChildAt(0));
        ((com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("DELETE", "/api/information/data/t1"), Duration.ofSeconds(10)));
        // The recorded DELETE query is URL-decoded, so the checked ids appear as the list [r1,
        // r3].
        String query = android.net.Uri.decode(StandIn.start().requests().stream().filter(r -> r.method.equals("DELETE")).findFirst().get().query);
        assertTrue(query, query.contains("recordId=[r1, r3]"));

        // Waits for the refresh after the delete to end, so the next taps land on settled rows.
        assertTrue(StandIn.runUntil(() -> !((com.seapeak.recyclebundle.AYSwipeRecyclerView) activity.getInfoFragment().getContentView()
                .findViewById(R.id.info_listView)).isRefreshing(), Duration.ofSeconds(10)));
        // doing and then info_head_check_cancel leave checking mode. Only after that does a tap on
        // row 0 start InfoDetailActivity with r1 as instanceId.
        FlowListTest.tap(activity.findViewById(R.id.doing));
        FlowListTest.tap(activity.findViewById(R.id.info_head_check_cancel));
        tapRow(list, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.altano.coreflow.info.InfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("instanceId"));
    }

    /** A record's ⋯ opens its operations menu: a record with linked data offers 查看关联数据. */
    @Test
    public void aRecordsMoreOpensItsMenu() {
        serveApp(1);
        // This reply replaces serveApp's data: one record whose id appears in linked, which the
        // menu must answer with 查看关联数据.
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200, "{\"status\":200,\"result\":{"
                + "\"count\":1,\"linked\":[\"r1\"],\"data\":[{\"id\":\"r1\",\"name\":\"甲公司\",\"operate\":[],\"access_button\":[]}]}}");
        InfoActivity activity = openList(1);
        RecyclerView list = findRecycler(activity);
        layOut(list);

        android.view.View more = list.getChildAt(0).findViewById(R.id.item_flow_list_more);
        assertTrue(more.isShown());
        FlowListTest.tap(more);
        // The menu is the application's latest popup window. Its content is laid out at 1080 x 400
        // so its text views exist for hasText.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        android.view.View entries = menu.getContentView();
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 400);
        assertTrue(com.galveza.messagecenter.OrgRoutes.hasText(entries, "查看关联数据"));
    }

    /** More records than the screen holds: scrolled to its end, the last row shows its own record and opens it. */
    @Test
    public void theLastRowScrolledToShowsAndOpensItsOwnRecord() {
        serveApp(30);
        StringBuilder records = new StringBuilder();
        // Builds 30 records, r1 to r30, named 客户1 to 客户30. i = 1 gets no leading comma and every
        // later record gets one, so the JSON array stays valid.
        for (int i = 1; i <= 30; i++) {
            records.append(i == 1 ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"name\":\"客户").append(i).append("\"}");
        }
        StandIn.answer("GET", "/api2/view/data/information/label/isMobile/android", 200,
                "{\"status\":200,\"result\":{\"count\":30,\"linked\":[],\"data\":[" + records + "]}}");
        InfoActivity activity = openList(30);
        RecyclerView list = findRecycler(activity);
        layOut(list);
        // Scrolling by 100000 pixels goes past the list's full height, and RecyclerView stops at
        // its end, so the last attached child holds the last record, 客户30.
        list.scrollBy(0, 100000);
        android.view.View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("客户30", ((TextView) last.findViewById(R.id.item_flow_list_mainField)).getText().toString());
        FlowListTest.tap(last);
        // The tap on that row must open r30, the same record its text shows.
        assertEquals("r30", shadowOf(activity).getNextStartedActivity().getStringExtra("instanceId"));
    }

    /** A tap on the row at the position, the list laid out on a screen of 1080 x 1920 first. */
    static void tapRow(RecyclerView list, int position) {
        // Layout runs before every tap, so rows that were rebound after a mode change are attached
        // and in position.
        layOut(list);
        FlowListTest.tap(list.getChildAt(position));
    }

    static void layOut(RecyclerView list) {
        // EXACTLY specs fix the list at 1080 x 1920 whatever its parent does, so child counts and
        // positions match across tests.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView findRecycler(InfoActivity activity) {
        // The search starts from the fragment's content view, so the fragment must already exist,
        // which openList waits for.
        android.view.View root = activity.getInfoFragment().getContentView();
        return find(root);
    }

    /**
     * Depth-first search with children in index order: the first RecyclerView found is returned,
     * and null means there is none under view.
     */
    static RecyclerView find(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
