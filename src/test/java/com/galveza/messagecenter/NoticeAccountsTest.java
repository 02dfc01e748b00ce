/*
 * Tests the notice accounts opened through /messagecenter routes: a platform's notice list reached
 * from the message centre's provider, business reminders, service reminders with saved filters,
 * and the subscriptions screen. StandIn answers each method and path and records requests; clean()
 * also caches the enterprise id e1 and user id u1, which reappear in filter cache keys and in the
 * space-prefixed paths. The helpers build the JSON envelope and notice rows, fetch the next
 * started activity, filter recorded requests, wait for laid-out rows and press dialog buttons by
 * their text. Each test sets the answers it needs before opening its screen, because the screen
 * requests data while it is set up.
 */
package com.galveza.messagecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.CacheManager;
import com.altano.standin.StandIn;
import com.altano.standin.StandInServer;
import com.galveza.component_chat.ExtraNoticeActivity;
import com.galveza.component_chat.PlatformNoticeActivity;
import com.galveza.component_chat.ServiceNoticeOActivity;
import com.galveza.component_chat.SubscribeManagerActivity;
import com.galveza.export.messagecenter.MessageCenterServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice accounts of the message centre (the routes of the /messagecenter
 * table, which name chat's notice screens): a platform's notices through the message centre's
 * provider, the business reminders, the service reminders with their saved filters, and the
 * subscriptions a platform's list leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAccountsTest {

    /**
     * The envelope ends right after "result":, so every use appends a value and one closing brace,
     * e.g. OK + "null}" or OK + "[]}".
     */
    private static final String OK = "{\"status\":200,\"code\":200,\"msg\":\"操作成功\",\"result\":";
    /**
     * Format placeholders in order: notice id, read status, title and main text; the other fields
     * are the same for every notice.
     */
    private static final String NOTICE = "{\"id\":\"%s\",\"status\":\"%s\",\"entName\":\"Acme\",\"newcontent\":{"
            + "\"new_app_title\":\"%s\",\"new_main_content\":\"%s\",\"icon_name\":\"qy-leave\",\"icon_color\":\"#ff6600\","
            + "\"app_key\":\"app_42\",\"created_time\":\"2026-12-01 09:30\"}}";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        // e1 appears in the paths under /space-e1, and u1 in the key of the chosen filter.
        CacheManager.put("CacheKey_USER_ENT_ID", "e1");
        CacheManager.put("CacheKey_USER_ID", "u1");
        // Every test answers the user lookup by IM id; the platform list shows this username as
        // its header.
        StandIn.answer("GET", "/api2/chatuser/infobyimid", 200, "{\"status\":1200,\"userid\":\"u900\",\"imuserid\":\"sys1\","
                + "\"username\":\"OA系统\",\"entName\":\"Acme\",\"portrait\":\"http://localhost/p.png\"}");
    }

    private static String notice(String id, String status, String title, String text) {
        // E.g. notice("n1", "0", ...) gives an unread notice with id n1.
        return String.format(NOTICE, id, status, title, text);
    }

    private static String page(int count, String... notices) {
        // page(0) gives OK + {"count":0,"data":[]}}, since joining no notices yields an empty
        // array.
        return OK + "{\"count\":" + count + ",\"data\":[" + String.join(",", notices) + "]}}";
    }

    /**
     * Takes and consumes the next intent started from the application, fails if there is none or
     * it names another class, and builds that activity from it.
     */
    private static <T extends Activity> T started(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * All recorded requests with exactly this method and path, in the order they arrived.
     */
    private static List<StandInServer.Request> requests(String method, String path) {
        return StandIn.start().requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path))
                .collect(Collectors.toList());
    }

    /** The row the list has laid out at a position (the screen's own click wiring needs a laid-out row). */
    private static View row(Activity activity, int position) {
        // The notice list is an AYSwipeRecyclerView; its inner RecyclerView holds the rows.
        RecyclerView list = ((com.seapeak.recyclebundle.AYSwipeRecyclerView) activity.findViewById(R.id.notice_list_view)).getRecyclerView();
        // The runUntil result is ignored; if no holder appears in five seconds the next line
        // throws a NullPointerException.
        StandIn.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, Duration.ofSeconds(5));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theProviderOpensAPlatformsNoticesAndOpeningAnUnreadOneMarksItRead() {
        // Status "0" makes n1 unread, so opening it should mark it read.
        StandIn.answer("GET", "/api2/notice/list", 200, page(1, notice("n1", "0", "请假审批", "张三提交了请假")));
        StandIn.answer("POST", "/api2/notice/read", 200, OK + "null}");

        // Opened through the provider with no activity to start from, so the started intent is
        // read from the application.
        MessageCenterServiceUtil.navigateNoticeList("sys1", "qChat", "OA", "Acme");
        PlatformNoticeActivity list = started(PlatformNoticeActivity.class);

        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.notice_list_view, "张三提交了请假"));
        assertTrue(OrgRoutes.shows(list, "OA系统"));
        String query = requests("GET", "/api2/notice/list").get(0).query;
        // The first page is asked for from offset 0, for all types and for status -1.
        assertTrue(query, query.contains("targetId=sys1") && query.contains("start=0") && query.contains("type=all")
                && query.contains("status=-1"));

        row(list, 0).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/notice/read"), Duration.ofSeconds(5)));
        // The read call's JSON body names the tapped notice's id.
        assertTrue(requests("POST", "/api2/notice/read").get(0).body.contains("\"noticeIds\":[\"n1\"]"));
    }

    @Test
    public void aNoticeTheServerRefusesToDeleteStaysInThePlatformList() {
        // Both notices are already read (status "1").
        StandIn.answer("GET", "/api2/notice/list", 200, page(2, notice("n1", "1", "请假审批", "第一条"),
                notice("n2", "1", "报销审批", "第二条")));
        // HTTP 200, but the body's code is 500; the screen is expected to treat that as a refusal.
        StandIn.answer("POST", "/api2/notice/delete", 200, "{\"status\":200,\"code\":500,\"msg\":\"无权限\"}");
        PlatformNoticeActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/PlatformNoticeActivity")
                .withString("targetId", "sys1").withString("from", "qChat"), PlatformNoticeActivity.class);
        assertTrue(OrgRoutes.listShows(list, R.id.notice_list_view, "第二条"));

        // long press, "删除", then the confirm dialog's "确定"
        row(list, 1).performLongClick();
        // The long press opens a menu dialog that has the delete entry.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.menu_delete).performClick();
        confirm();
        assertTrue(StandIn.runUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        // A refused delete leaves both rows in the list.
        assertEquals(2, OrgRoutes.rows(list, R.id.notice_list_view).size());
    }

    /**
     * Presses the default confirm button.
     */
    private static void confirm() {
        confirm("确定");
    }

    /** Presses a button of the app's latest dialog (com.galveza.view.CommonDialog). */
    private static void confirm(String button) {
        // Uses the latest dialog that Robolectric saw shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Walks the whole view tree in pre-order and presses the first TextView whose text equals
        // the label and that has a click listener, which skips a title or message showing the same
        // word.
        for (View v : all(dialog.getWindow().getDecorView())) {
            // contentEquals compares the characters of any CharSequence, so styled text still
            // matches.
            if (v instanceof android.widget.TextView && button.contentEquals(((android.widget.TextView) v).getText()) && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        // Fails the test when the dialog has no such button.
        throw new AssertionError("no " + button + " button");
    }

    /**
     * Collects a view and, depth first, all views below it, root first.
     */
    private static List<View> all(View root) {
        List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void businessRemindersAskAgainForUnreadOnesWhenTheToggleIsOn() {
        // Business reminders are read from their own endpoint.
        StandIn.answer("GET", "/api2/notice/remind", 200, page(1, notice("r1", "0", "合同到期", "合同将于下周到期")));
        ExtraNoticeActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/ExtraNoticeActivity")
                .withString("targetId", "sys1").withString("from", "qChat"), ExtraNoticeActivity.class);
        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.notice_list_view, "合同将于下周到期"));

        // Switching the toggle on reloads the list, so a second GET is expected.
        list.findViewById(R.id.action_only_read).performClick();
        assertTrue(StandIn.runUntil(() -> requests("GET", "/api2/notice/remind").size() == 2, Duration.ofSeconds(5)));
        // The second request asks only for status 0, the unread notices.
        assertTrue(requests("GET", "/api2/notice/remind").get(1).query.contains("status=0"));
    }

    @Test
    public void serviceRemindersLoadThroughTheSavedFilterTheUserHadChosen() {
        // Caches f7 as the chosen filter under the current user's key, as if chosen in an earlier
        // session.
        CacheManager.put("u1" + com.galveza.component_chat.view.NoticeFilterSelectView.NOTICE_FILTER_ID_KEY, "f7");
        // The filter list has f7 with type leave, so the search should use its id and types.
        StandIn.answer("GET", "/api2/notice/filter", 200, OK + "[{\"id\":\"f7\",\"filterName\":\"审批\","
                + "\"noticeType\":[\"leave\"],\"entId\":[{\"entId\":\"e1\",\"entName\":\"Acme\"}],"
                + "\"createdTime\":{\"type\":\"week\",\"value\":{}}}]}");
        // The service reminder list is loaded by POSTing a search, not by a GET.
        StandIn.answer("POST", "/api2/notice/remind/search", 200, page(1, notice("s1", "0", "请假审批", "李四的请假待审批")));

        ServiceNoticeOActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/ServiceNoticeActivity"),
                ServiceNoticeOActivity.class);

        assertTrue(OrgRoutes.dump(list), OrgRoutes.listShows(list, R.id.notice_list_view, "李四的请假待审批"));
        // The chosen filter's name is shown on the screen.
        assertTrue(OrgRoutes.shows(list, "审批"));
        StandInServer.Request search = requests("POST", "/api2/notice/remind/search").get(0);
        // The search body names filter f7, its type leave and status "-1".
        assertTrue(search.body, search.body.contains("\"filterId\":\"f7\"") && search.body.contains("leave")
                && search.body.contains("\"status\":\"-1\""));
    }

    @Test
    public void aNewFilterWithoutANameIsNotSaved() {
        // No saved filters exist.
        StandIn.answer("GET", "/api2/notice/filter", 200, OK + "[]}");
        StandIn.answer("POST", "/api2/notice/remind/search", 200, page(0));
        ServiceNoticeOActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/ServiceNoticeActivity"),
                ServiceNoticeOActivity.class);
        StandIn.runUntil(() -> StandIn.got("POST", "/api2/notice/remind/search"), Duration.ofSeconds(5));

        list.findViewById(R.id.add_filter).performClick();
        // Confirming the editor with an empty name shows a toast and sends no save request.
        list.findViewById(R.id.action_ok).performClick();
        assertEquals("请输入筛选名称", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.got("POST", "/api2/notice/filter"));
    }

    @Test
    public void aPlatformsListLeadsToTheSubscriptionsWhereAnAppIsSwitchedOn() {
        // The platform list itself is empty; only its subscribe button is used.
        StandIn.answer("GET", "/api2/notice/list", 200, page(0));
        StandIn.answer("GET", "/api2/notice/subscribe/platforms", 200, OK + "[{\"entId\":\"e1\",\"entName\":\"Acme\"}]}");
        // One enterprise with one app group holding the leave app, not yet subscribed.
        StandIn.answer("GET", "/api2/notice/subscribe/apps", 200, OK + "[{\"entId\":\"e1\",\"entName\":\"Acme\",\"children\":["
                + "{\"id\":\"oa\",\"name\":\"OA\",\"children\":[{\"id\":\"leave\",\"name\":\"请假\",\"subscribe\":false}]}]}]}");
        // The toast expected later is this msg text.
        StandIn.answer("POST", "/api2/notice/subscribe", 200, "{\"status\":200,\"code\":200,\"msg\":\"订阅成功\"}");
        PlatformNoticeActivity platform = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/PlatformNoticeActivity")
                .withString("targetId", "sys1"), PlatformNoticeActivity.class);

        // The subscribe button starts the manager, which is then built from the platform's started
        // intent.
        platform.findViewById(R.id.subscribe).performClick();
        SubscribeManagerActivity manager = Robolectric.buildActivity(SubscribeManagerActivity.class,
                shadowOf(platform).getNextStartedActivity()).setup().get();
        assertTrue(OrgRoutes.dump(manager), OrgRoutes.listShows(manager, R.id.recycler, "请假"));

        RecyclerView grid = ((com.seapeak.recyclebundle.AYSwipeRecyclerView) manager.findViewById(R.id.recycler)).getRecyclerView();
        // The cell is found by its text among the rows; indexOf gives -1 if it is missing.
        int cell = OrgRoutes.rows(manager, R.id.recycler).indexOf("请假");
        StandIn.runUntil(() -> grid.findViewHolderForAdapterPosition(cell) != null, Duration.ofSeconds(5));
        // The cell's item view is the CheckBox itself.
        android.widget.CheckBox box = (android.widget.CheckBox) grid.findViewHolderForAdapterPosition(cell).itemView;
        box.performClick();
        assertTrue(StandIn.runUntil(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(5)));
        String body = requests("POST", "/api2/notice/subscribe").get(0).body;
        // The body must subscribe the leave app under enterprise e1.
        assertTrue(body, body.contains("\"appId\":\"leave\"") && body.contains("\"subscribe\":true") && body.contains("\"entId\":\"e1\""));
        // The box is checked once the server confirms.
        assertTrue(StandIn.runUntil(() -> ((android.widget.CheckBox) grid.findViewHolderForAdapterPosition(cell).itemView).isChecked(),
                Duration.ofSeconds(5)));
    }

    @Test
    public void aNewFilterIsRefusedWithAnInvertedRangeThenSavedAndUsed() {
        StandIn.answer("GET", "/api2/notice/filter", 200, OK + "[]}");
        StandIn.answer("POST", "/api2/notice/remind/search", 200, page(0));
        // The space list is read under /space-e1, built from the cached enterprise id, and offers
        // two spaces.
        StandIn.answer("GET", "/space-e1/api2/user/trusters", 200, "{\"status\":200,\"result\":{\"entList\":["
                + "{\"eid\":\"e1\",\"value\":\"Acme\"},{\"eid\":\"e2\",\"value\":\"Beta\"}]}}");
        StandIn.answer("GET", "/api2/notice/types", 200, OK + "{\"work\":{\"name\":\"工作\",\"include\":[{\"name\":\"请假\",\"app\":\"leave\"}]}}}");
        // Saving returns the new filter's id, f9.
        StandIn.answer("POST", "/api2/notice/filter", 200, OK + "{\"id\":\"f9\"}}");
        ServiceNoticeOActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/ServiceNoticeActivity"),
                ServiceNoticeOActivity.class);
        StandIn.runUntil(() -> StandIn.got("POST", "/api2/notice/remind/search"), Duration.ofSeconds(5));

        list.findViewById(R.id.add_filter).performClick();
        View editor = list.findViewById(R.id.filter_detail);
        View loading = editor.findViewById(R.id.load_view);
        // The editor loads spaces and types first; typing before its loading view hides could be
        // lost.
        assertTrue(StandIn.runUntil(() -> loading.getVisibility() != View.VISIBLE, Duration.ofSeconds(5)));
        ((android.widget.EditText) editor.findViewById(R.id.tv_filter_name)).setText("我的审批");
        list.findViewById(R.id.ent_spanner).performClick();
        android.widget.ListView ents = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_list);
        // Picks the first space in the popup list; the saved body must then hold e1 and not e2.
        ents.performItemClick(ents.getAdapter().getView(0, null, ents), 0, 0);
        assertEquals("Acme", ((android.widget.TextView) list.findViewById(R.id.ent_spanner)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // a tap outside: a window left open can lay out after the test

        // a custom range whose end is not after its start is refused
        list.findViewById(R.id.custom_time).performClick();
        ((android.widget.TextView) list.findViewById(R.id.start_time)).setText("2026-12-10 10:00");
        ((android.widget.TextView) list.findViewById(R.id.end_time)).setText("2026-12-01 10:00");
        // The end time here is earlier than the start, so saving is refused with a toast and no
        // POST.
        list.findViewById(R.id.action_ok).performClick();
        assertEquals("结束时间必须大于起始时间！", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.got("POST", "/api2/notice/filter"));

        // The filter list is answered anew before saving, so the reload after saving finds f9.
        StandIn.answer("GET", "/api2/notice/filter", 200, OK + "[{\"id\":\"f9\",\"filterName\":\"我的审批\","
                + "\"noticeType\":[\"leave\"],\"entId\":[{\"entId\":\"e1\"}],\"createdTime\":{\"type\":\"week\",\"value\":{}}}]}");
        // Switching from the custom range to the last week saves a range of type week.
        list.findViewById(R.id.near_week).performClick();
        list.findViewById(R.id.action_ok).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/notice/filter"), Duration.ofSeconds(5)));
        String saved = requests("POST", "/api2/notice/filter").get(0).body;
        // The saved body holds the name, the leave type, only the chosen space and the week range.
        assertTrue(saved, saved.contains("\"filterName\":\"我的审批\"") && saved.contains("\"noticeType\":[\"leave\"]")
                && saved.contains("\"entId\":\"e1\"") && !saved.contains("e2") && saved.contains("\"type\":\"week\""));
        // the new filter becomes the chosen one and the list is read through it
        assertTrue(StandIn.runUntil(() -> requests("POST", "/api2/notice/remind/search").stream()
                .anyMatch(r -> r.body.contains("\"filterId\":\"f9\"")), Duration.ofSeconds(5)));
    }

    @Test
    public void deletingTheChosenFilterFallsBackToAll() {
        // f7 is the chosen filter when the screen opens.
        CacheManager.put("u1" + com.galveza.component_chat.view.NoticeFilterSelectView.NOTICE_FILTER_ID_KEY, "f7");
        StandIn.answer("GET", "/api2/notice/filter", 200, OK + "[{\"id\":\"f7\",\"filterName\":\"审批\","
                + "\"noticeType\":[\"leave\"],\"entId\":[],\"createdTime\":{\"type\":\"all\",\"value\":{}}}]}");
        StandIn.answer("POST", "/api2/notice/remind/search", 200, page(0));
        // The delete path is under /space-e1 and names the filter id.
        StandIn.answer("DELETE", "/space-e1/api2/notice/filter/f7", 200, "{\"status\":200,\"code\":200}");
        ServiceNoticeOActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/ServiceNoticeActivity"),
                ServiceNoticeOActivity.class);
        // The first search must use f7 before it is deleted.
        assertTrue(StandIn.runUntil(() -> requests("POST", "/api2/notice/remind/search").stream()
                .anyMatch(r -> r.body.contains("\"filterId\":\"f7\"")), Duration.ofSeconds(5)));

        // edit mode, then the saved filter's tag asks to be deleted
        list.findViewById(R.id.edit_filter).performClick();
        // The tag row holds the filter tags; child 1 is the saved filter, and one child remains
        // after it is deleted.
        android.view.ViewGroup tags = list.findViewById(R.id.filter_tag);
        // In edit mode a long press asks to delete the tag, and the dialog's delete button
        // confirms it.
        tags.getChildAt(1).performLongClick();
        confirm("删除");

        assertTrue(StandIn.runUntil(() -> StandIn.got("DELETE", "/space-e1/api2/notice/filter/f7"), Duration.ofSeconds(5)));
        // Once the chosen filter is deleted, the list is searched again with filterId "all".
        assertTrue(StandIn.runUntil(() -> requests("POST", "/api2/notice/remind/search").stream()
                .anyMatch(r -> r.body.contains("\"filterId\":\"all\"")), Duration.ofSeconds(5)));
        // Only one tag is left once the saved filter is gone.
        assertEquals(1, tags.getChildCount());
    }

    @Test
    public void aSavedFilterIsEditedWithItsSpacesAndTypesTicked() {
        // The saved filter f7 covers the second space and the leave type over the last week.
        CacheManager.put("u1" + com.galveza.component_chat.view.NoticeFilterSelectView.NOTICE_FILTER_ID_KEY, "f7");
        StandIn.answer("GET", "/api2/notice/filter", 200, OK + "[{\"id\":\"f7\",\"filterName\":\"审批\","
                + "\"noticeType\":[\"leave\"],\"entId\":[{\"entId\":\"e2\",\"entName\":\"Beta\"}],\"createdTime\":{\"type\":\"week\",\"value\":{}}}]}");
        StandIn.answer("POST", "/api2/notice/remind/search", 200, page(0));
        StandIn.answer("GET", "/space-e1/api2/user/trusters", 200, "{\"status\":200,\"result\":{\"entList\":["
                + "{\"eid\":\"e1\",\"value\":\"Acme\"},{\"eid\":\"e2\",\"value\":\"Beta\"}]}}");
        StandIn.answer("GET", "/api2/notice/types", 200, OK + "{\"work\":{\"name\":\"工作\",\"include\":["
                + "{\"name\":\"请假\",\"app\":\"leave\"},{\"name\":\"报销\",\"app\":\"expense\"}]}}}");
        // An existing filter is saved with a PUT to its own path, not with the POST used for new
        // ones.
        StandIn.answer("PUT", "/space-e1/api2/notice/filter/f7", 200, "{\"status\":200,\"code\":200,\"msg\":\"ok\"}");
        ServiceNoticeOActivity list = OrgRoutes.open(ARouter.getInstance().build("/messagecenter/ServiceNoticeActivity"),
                ServiceNoticeOActivity.class);
        // Waits for the first search so the screen has loaded its filters before edit mode.
        StandIn.runUntil(() -> StandIn.got("POST", "/api2/notice/remind/search"), Duration.ofSeconds(5));

        // in edit mode a tap on a saved filter opens it in the editor
        list.findViewById(R.id.edit_filter).performClick();
        ((android.view.ViewGroup) list.findViewById(R.id.filter_tag)).getChildAt(1).performClick();
        View editor = list.findViewById(R.id.filter_detail);
        // The editor loads spaces and types before it ticks the saved ones.
        assertTrue(StandIn.runUntil(() -> editor.findViewById(R.id.load_view).getVisibility() != View.VISIBLE, Duration.ofSeconds(5)));
        // The space, type and range shown come from f7, not from the first entries offered.
        assertEquals("Beta", ((android.widget.TextView) editor.findViewById(R.id.ent_spanner)).getText().toString());
        assertEquals("请假", ((android.widget.TextView) editor.findViewById(R.id.notice_type_spanner)).getText().toString());
        assertTrue(((android.widget.RadioButton) editor.findViewById(R.id.near_week)).isChecked());

        ((android.widget.EditText) editor.findViewById(R.id.tv_filter_name)).setText("请假审批");
        // The editor's own OK button saves the edited filter.
        editor.findViewById(R.id.action_ok).performClick();
        assertTrue(StandIn.runUntil(() -> StandIn.got("PUT", "/space-e1/api2/notice/filter/f7"), Duration.ofSeconds(5)));
        String body = requests("PUT", "/space-e1/api2/notice/filter/f7").get(0).body;
        // Only the name was changed, so the PUT body still holds f7's leave type and its space e2.
        assertTrue(body, body.contains("\"filterName\":\"请假审批\"") && body.contains("\"noticeType\":[\"leave\"]")
                && body.contains("\"entId\":\"e2\""));
    }
}
