/*
 * Opens MainActivity the way the login route does, with the tab list served by StandIn, and checks
 * the page each tab kind shows: portal, workbench, IoT workbench, work world and chat. openTab()
 * answers the tab request with one tab, starts MainActivity through RouterServiceUtil and builds
 * it from the recorded intent. It then waits until the current fragment has a view. Each test sets
 * its other answers before calling openTab(), because the page sends its requests while it loads.
 * Started screens are read from the recorded starts. Results are handed back with receiveResult,
 * or by calling onActivityResult directly.
 */
package com.android.ayplatform.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.altano.activity.HomeChatFragment;
import com.android.ayplatform.R;
import com.android.altano.activity.HomePortalFragment;
import com.android.ayplatform.activity.qrcode.QrcodeResultSuccessActivity;
import com.altano.standin.StandIn;
import com.galveza.export.router.RouterServiceUtil;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-08, -12, -16: the main screen's portal, workbench and chat tabs are the real pages, filled
 * from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /** Opens the main screen as login does, with the server's one tab, and returns that tab's page. */
    private Fragment openTab(String tabJson) {
        // tabJson is placed inside the result array as it is, so each test passes a single object
        // and gets a single tab.
        StandIn.answer("GET", "/api2/portal/tabs", 200, "{\"status\":200,\"result\":[" + tabJson + "]}");
        RouterServiceUtil.jumpToMainActivity(true, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // MainActivity is built from the intent recorded by the jump, so it gets the same extras a
        // real start would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> main.getActivityCurrentFragment() != null
                && main.getActivityCurrentFragment().getView() != null, Duration.ofSeconds(10)));
        assertEquals(View.GONE, main.getHeadParentView().getVisibility()); // no head (with its back button) above the tabs
        return main.getActivityCurrentFragment();
    }

    @Test
    public void thePortalTabShowsTheServersPortalAndLoadsItsCards() {
        // The portal p1 has one component of type work. The wait at the end of the test checks
        // that loading the page also asks for that component's data.
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\","
                + "\"componentList\":[{\"type\":\"work\",\"title\":\"我的工作\",\"componentId\":\"c1\"}]}}");
        StandIn.answer("GET", "/api2/portal/component/work", 200, "{\"status\":200,\"result\":{\"count\":0,\"data\":[]}}");
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");
        assertTrue(portal instanceof HomePortalFragment);

        TextView title = portal.getView().findViewById(com.android.altano.R.id.portal_title);
        // contentEquals compares the CharSequence that getText returns without converting it
        // first.
        assertTrue(StandIn.runUntil(() -> "首页".contentEquals(title.getText()), Duration.ofSeconds(10)));
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/portal/component/work"), Duration.ofSeconds(10)));
    }

    @Test
    public void switchingPortalLoadsTheChosenOne() {
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\",\"componentList\":[]}}");
        StandIn.answer("GET", "/api2/portal/detail/p2", 200, "{\"status\":200,\"result\":{\"_id\":\"p2\",\"title\":\"生产门户\",\"componentList\":[]}}");
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");
        TextView title = portal.getView().findViewById(com.android.altano.R.id.portal_title);
        assertTrue(StandIn.runUntil(() -> "首页".contentEquals(title.getText()), Duration.ofSeconds(10)));

        AYSwipeRecyclerView cards = portal.getView().findViewById(com.android.altano.R.id.componentRecycler);
        // The switch button sits in the card list's header. It starts the chooser with the current
        // portal id, and a result carrying portalId p2 makes the page load p2's detail.
        cards.findViewById(com.android.altano.R.id.portal_header_view_switch).performClick();
        Intent chooser = shadowOf(portal.getActivity()).getNextStartedActivity();
        assertEquals("p1", chooser.getStringExtra("currentPortalId"));
        shadowOf(portal.getActivity()).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().putExtra("portalId", "p2"));
        assertTrue(StandIn.runUntil(() -> "生产门户".contentEquals(title.getText()), Duration.ofSeconds(10)));
    }

    @Test
    public void aPortalTheServerCannotGiveShowsTheErrorView() {
        // The HTTP status is 200 but the body's status is 500 with no result, so the page must
        // treat the answer as a failure.
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":500,\"result\":null}");
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");

        AYSwipeRecyclerView cards = portal.getView().findViewById(com.android.altano.R.id.componentRecycler);
        View error = cards.getEmptyView().findViewById(com.android.altano.R.id.linear_error);
        assertTrue(StandIn.runUntil(() -> error.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        // Only the error view shows; the view for an empty list stays gone.
        assertEquals(View.GONE, cards.getEmptyView().findViewById(com.android.altano.R.id.linear_nothing).getVisibility());
    }

    @Test
    public void theWorkbenchTabHasItsThreeListsAndAsksForTheToDoWork() {
        // An empty to-do list still lets the page build its three tabs.
        StandIn.answer("GET", "/api2/workbench/todo", 200, "{\"status\":200,\"result\":[]}");
        Fragment workbench = openTab("{\"id\":\"workbench\",\"title\":\"工作台\"}");
        assertTrue(workbench instanceof HomeWorkBenchFragment);

        ViewGroup tabs = workbench.getView().findViewById(R.id.tab_layout);
        // The tab layout holds exactly three tab views, with 最近处理 second.
        assertEquals(3, tabs.getChildCount());
        assertEquals("最近处理", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/workbench/todo"), Duration.ofSeconds(10)));

        // The head's "+" menu offers 扫一扫 alone: this build has no Bluetooth, so 搜一搜 stays hidden.
        workbench.getView().findViewById(com.android.altano.R.id.workbench_head_right_layout).performClick();
        // The "+" menu opens as a popup window, read here as the latest one shown.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(List.of("扫一扫"), com.galveza.messagecenter.OrgRoutes.texts(menu));
        // without the camera permission, 扫一扫 asks for it
        menu.findViewById(com.android.altano.R.id.menu_scan).performClick();
        // The camera permission was never granted in this test, so the latest dialog is the
        // permission prompt.
        View prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(com.galveza.messagecenter.OrgRoutes.texts(prompt).containsAll(List.of("权限不足", "扫描二维码需要相机权限!", "设置")));
    }

    /** The portal's to-do card lists each app with its count on a badge of the server's colour; a to-do row opens its item. */
    @Test
    public void thePortalsToDoCardListsEachAppWithItsCount() {
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\","
                + "\"componentList\":[{\"type\":\"todo\",\"title\":\"待办\",\"itemNum\":3}]}}");
        // One app with workCount "2" and a colour, holding one row whose instance_id is the number
        // 7.
        StandIn.answer("GET", "/api2/portal/component/todo", 200, "{\"status\":200,\"result\":[{\"appId\":\"a1\",\"appName\":\"采购\","
                + "\"workCount\":\"2\",\"appTodoCountColor\":\"#ff534e\",\"data\":[{\"title\":\"采购单\",\"workflow_id\":\"wf1\","
                + "\"instance_id\":7,\"step_id\":\"n1\",\"comissioned_to\":{\"status\":false}}]}]}");
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");

        View cards = portal.getView().findViewById(com.android.altano.R.id.componentRecycler);
        TextView[] count = new TextView[1];
        // The one-element array lets the lambda store the view it found, so the count can be read
        // again after the wait.
        assertTrue(StandIn.runUntil(() -> (count[0] = cards.findViewById(com.android.altano.R.id.item_app_data_count)) != null
                && "2".contentEquals(count[0].getText()), Duration.ofSeconds(10)));
        assertEquals("采购", ((TextView) cards.findViewById(com.android.altano.R.id.item_app_title)).getText().toString());
        // The badge colour comes from appTodoCountColor: #ff534e with full alpha added becomes
        // 0xffff534e.
        assertEquals(0xffff534e, ((android.graphics.drawable.GradientDrawable) count[0].getBackground()).getColor().getDefaultColor());

        // A tap on the to-do row (its title) reaches the row's click and opens the workflow item.
        View tapped = com.galveza.messagecenter.OrgRoutes.find(cards, TextView.class, "采购单");
        // Climbs from the title to the nearest ancestor that has a click listener, stopping at the
        // card list so the tap never lands outside it.
        while (tapped != cards && !tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        assertTrue(tapped != cards);
        tapped.performClick();
        Intent item = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.altano.coreflow.workflow.FlowDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("wf1", item.getStringExtra("workflowId"));
        // The numeric instance_id 7 reaches the item as the string "7".
        assertEquals("7", item.getStringExtra("instanceId"));

        // 查看全部 opens the list of every app with to-dos
        cards.findViewById(com.android.altano.R.id.fullScreen).performClick();
        // The list of all apps is built from the start that the tap recorded.
        android.app.Activity all = Robolectric.buildActivity(com.android.ayplatform.activity.portal.detail.TodoAppComponentDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The single row's texts must read exactly "采购 2 更多".
        assertTrue(StandIn.runUntil(() -> List.of("采购 2 更多").equals(
                com.galveza.messagecenter.OrgRoutes.rows(all, com.android.altano.R.id.todoAppRecycler)), Duration.ofSeconds(10)));
    }

    /** An app that the server gives no colour is listed too, on the to-do card and on 查看全部's list. */
    @Test
    public void theToDoListsShowAnAppWithoutColours() {
        // The same data as the to-do card test, except that appTodoCountColor is left out.
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\","
                + "\"componentList\":[{\"type\":\"todo\",\"title\":\"待办\",\"itemNum\":3}]}}");
        StandIn.answer("GET", "/api2/portal/component/todo", 200, "{\"status\":200,\"result\":[{\"appId\":\"a1\",\"appName\":\"采购\","
                + "\"workCount\":\"2\",\"data\":[{\"title\":\"采购单\",\"workflow_id\":\"wf1\",\"instance_id\":7,\"step_id\":\"n1\","
                + "\"comissioned_to\":{\"status\":false}}]}]}");
        View cards = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}").getView().findViewById(com.android.altano.R.id.componentRecycler);
        // Waits only until the count view exists; with no colour given, the app must still be
        // listed.
        assertTrue(StandIn.runUntil(() -> cards.findViewById(com.android.altano.R.id.item_app_data_count) != null, Duration.ofSeconds(10)));

        cards.findViewById(com.android.altano.R.id.fullScreen).performClick();
        android.app.Activity all = Robolectric.buildActivity(com.android.ayplatform.activity.portal.detail.TodoAppComponentDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(StandIn.runUntil(() -> List.of("采购 2 更多").equals(
                com.galveza.messagecenter.OrgRoutes.rows(all, com.android.altano.R.id.todoAppRecycler)), Duration.ofSeconds(10)));
    }

    /** J-SHELL-12 with rows: the to-do group shows its icon, name and row; 最近处理 and 我发起的 show theirs. */
    @Test
    public void theWorkbenchListsShowTheirRows() {
        // To-do gives one group with an icon name, a menu name and one row. Recent gives one
        // running item with a current step and its handler. Started gives one finished item.
        StandIn.answer("GET", "/api2/workbench/todo", 200, "{\"status\":200,\"result\":[{\"definition_id\":\"d1\",\"menu_name\":\"采购\","
                + "\"menu_icon\":\"shopping-cart\",\"count\":1,\"data\":[{\"id\":\"w1\",\"title\":\"采购单\",\"deadline\":\"[ ]\"}]}]}");
        StandIn.answer("GET", "/api2/workbench/recent", 200, "{\"status\":200,\"result\":[{\"group_type\":\"running\",\"dataCount\":1,\"data\":["
                + "{\"id\":\"r1\",\"title\":\"报销单\",\"current_steps\":[{\"step_title\":\"部门审批\",\"deadline\":\"[]\",\"step_handlers\":[{\"id\":\"u2\",\"name\":\"李四\"}]}]}]}]}");
        StandIn.answer("GET", "/api2/workbench/started", 200, "{\"status\":200,\"result\":[{\"group_type\":\"finished\",\"dataCount\":1,\"data\":["
                + "{\"id\":\"s1\",\"title\":\"请假单\",\"instance_status\":\"finish\",\"update_at\":\"2026-12-02\"}]}]}");
        Fragment workbench = openTab("{\"id\":\"workbench\",\"title\":\"工作台\"}");
        ViewGroup tabs = workbench.getView().findViewById(R.id.tab_layout);
        // Waits until all three tab views exist before reading the pages.
        assertTrue(StandIn.runUntil(() -> tabs.getChildCount() == 3, Duration.ofSeconds(10)));
        // The child fragments are read in order: index 0 is to-do, 1 is recent and 2 is started,
        // the same order as the tabs.
        List<Fragment> pages = workbench.getChildFragmentManager().getFragments();

        rowText(pages.get(0), com.android.altano.R.id.workbench_module_item1_content, "采购单");
        // menu_icon is not shown as its name "shopping-cart" but as the single glyph this assert
        // expects.
        assertEquals("\uf0f6", ((TextView) pages.get(0).getView().findViewById(com.android.altano.R.id.workbench_module_img)).getText().toString());
        assertEquals("采购", ((TextView) pages.get(0).getView().findViewById(com.android.altano.R.id.item_workbench_module_type)).getText().toString());
        // Each tab is tapped before its page is read. rowText waits up to 10 seconds for the row.
        tabs.getChildAt(1).performClick();
        rowText(pages.get(1), com.android.altano.R.id.workbench_module_i_started_item1_content, "报销单");
        // The recent item's name view shows the handler of its current step.
        assertEquals("李四", ((TextView) pages.get(1).getView().findViewById(com.android.altano.R.id.workbench_module_i_started_item1_name)).getText().toString());
        tabs.getChildAt(2).performClick();
        rowText(pages.get(2), com.android.altano.R.id.workbench_module_i_started_item1_content, "请假单");
        // instance_status "finish" is shown as the label 已结束.
        assertEquals("已结束", ((TextView) pages.get(2).getView().findViewById(com.android.altano.R.id.workbench_module_i_started_item1_type)).getText().toString());
    }

    /**
     * Polls until the page has a view with this id showing this text, then returns that view. On
     * timeout the expected text becomes the failure message.
     */
    private static TextView rowText(Fragment page, int id, String text) {
        TextView[] row = new TextView[1];
        assertTrue(text, StandIn.runUntil(() -> (row[0] = page.getView().findViewById(id)) != null
                && text.contentEquals(row[0].getText()), Duration.ofSeconds(10)));
        return row[0];
    }

    /**
     * From the work-world tab, its bar (TitleConfigUtil's "发现") shows the user's avatar; a tap opens
     * the personal page, a long press the users the server lists, and the picked one is switched to.
     */
    @Test
    public void theWorkWorldBarsAvatarOpensThePersonalPageAndSwitchesUser() {
        // The cached user, with id u1 and enterprise e1, must be in place before the tab opens.
        // The enterprise id becomes part of the trusters and switchUser paths.
        com.altano.appresource.entity.User user = new com.altano.appresource.entity.User();
        user.setUserId("u1");
        user.setEntId("e1");
        com.altano.base.cache.Cache.put("CacheKey_USER", user);
        com.altano.base.cache.Cache.put("CacheKey_USER_ENT_ID", "e1");
        StandIn.answer("GET", "/space-e1/api2/user/trusters", 200, "{\"status\":200,\"result\":{\"userList\":["
                + "{\"uid\":\"u1\",\"value\":\"张三\"},{\"uid\":\"u2\",\"value\":\"李四\"}]}}");
        StandIn.answer("POST", "/space-e1/my/switchUser", 200, "{\"success\":true,\"microServiceToken\":\"t2\"}");
        // The tab's id is "workworld", but its bar must read 工作圈, not the tab's title.
        Fragment found = openTab("{\"id\":\"workworld\",\"title\":\"发现\"}");
        com.altano.appresource.view.AYTitleLayout bar = found.getView().findViewById(R.id.fragment_home_found_title_layout);
        assertEquals("工作圈", bar.getTitleView().getText().toString());

        // The avatar is found by its tag, and it must already hold a drawable.
        View avatar = bar.findViewWithTag("mysetting");
        assertNotNull(((android.widget.ImageView) avatar).getDrawable());
        avatar.performClick();
        assertEquals("com.galveza.component_ayprivate.AccountSettingsActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A long press loads the trusters list from the server and shows it in a popup, which can
        // take a while; the wait covers that.
        avatar.performLongClick();
        assertTrue(StandIn.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), Duration.ofSeconds(10)));
        android.widget.ListView users = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.altano.appresource.R.id.switch_listview);
        assertEquals(2, users.getAdapter().getCount());
        // Index 1 is the second user, u2. Picking it must post switchUser with user_id=u2 and
        // store u2 as the cached user id.
        users.performItemClick(users.getAdapter().getView(1, null, users), 1, 1);
        assertTrue(StandIn.runUntil(() -> "u2".equals(com.altano.base.cache.Cache.get("CacheKey_USER_ID")), Duration.ofSeconds(10)));
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/space-e1/my/switchUser") && r.body.contains("user_id=u2")));
    }

    @Test
    public void theChatTabCreatesAGroupFromPickedMembersAndOpensIt() {
        // Creating the group answers with groupId g9, which the conversation link below must
        // carry.
        StandIn.answer("POST", "/api2/groupinfo/group", 200, "{\"status\":200,\"result\":{\"groupId\":\"g9\"}}");
        Fragment chat = openTab("{\"id\":\"chat\",\"title\":\"消息\"}");
        assertTrue(chat instanceof HomeChatFragment);
        assertNotNull(chat.getChildFragmentManager().findFragmentById(com.android.altano.R.id.fragment_home_chat_viewpager));

        // 发起群聊 opens the bottom sheet (the support library's) with its three choices; 选择成员 opens the picker.
        assertTrue(com.galveza.messagecenter.OrgRoutes.clickText(chat.getView(), "发起群聊"));
        View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(com.galveza.messagecenter.OrgRoutes.texts(sheet).containsAll(java.util.List.of("选择成员", "从组织架构选择", "取消")));
        assertTrue(com.galveza.messagecenter.OrgRoutes.clickText(sheet, "选择成员"));
        // The member picker is started for a result, so the record of that start also holds the
        // intent that receiveResult needs.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat.getActivity()).getNextStartedActivityForResult();
        assertEquals(com.galveza.component_chat.CreateGroupByMemberActivity.class.getName(), pick.intent.getComponent().getClassName());
        // This stands in for the picker's answer: a group name and the ids of two members.
        Intent picked = new Intent().putExtra("groupName", "项目组")
                .putStringArrayListExtra("selectedMembers", new java.util.ArrayList<>(java.util.List.of("u1", "u2")));
        shadowOf(chat.getActivity()).receiveResult(pick.intent, android.app.Activity.RESULT_OK, picked);
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/groupinfo/group"), Duration.ofSeconds(10)));
        // The body is URL-encoded form data whose values hold JSON, so it is decoded before the
        // group name and user ids are matched.
        String sent = java.net.URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/groupinfo/group")).findFirst().get().body, java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"groupName\":\"项目组\"") && sent.contains("\"userIds\":[\"u1\",\"u2\"]"));

        Intent[] opened = new Intent[1];
        assertTrue(StandIn.runUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && opened[0].getData() != null, Duration.ofSeconds(10))); // the conversation, past any other screen started
        // The conversation is opened through a URI whose query carries the new group's id and its
        // name.
        assertEquals("g9", opened[0].getData().getQueryParameter("targetId"));
        assertEquals("项目组", opened[0].getData().getQueryParameter("title"));
    }

    @Test
    public void theIotWorkbenchTabShowsDeviceCountsAndPagesTheAppsEightAtATime() {
        // The status panel answers with host counts of 3 online and 1 offline and sensor counts of
        // 12 online and 2 offline. Its status is the string "200".
        StandIn.answer("GET", "/api/device/statuspanel/MobileGetStatus", 200, "{\"status\":\"200\",\"data\":{\"onLineMainframe\":\"3\","
                + "\"offLineMainframe\":\"1\",\"onLineDispose\":\"12\",\"offLineDispose\":\"2\"}}");
        // The menu answers with ten apps: 危险源库 followed by 应用1 to 应用9.
        StringBuilder apps = new StringBuilder("{\"status\":200,\"result\":[{\"id\":\"d\",\"name\":\"危险源库\"}");
        for (int i = 1; i <= 9; i++) {
            apps.append(",{\"id\":\"a").append(i).append("\",\"name\":\"应用").append(i).append("\"}");
        }
        StandIn.answer("GET", "/api2/appcenter/menu", 200, apps.append("]}").toString());
        Fragment iot = openTab("{\"id\":\"wulian_workbench\",\"title\":\"工作台\"}");
        assertTrue(iot instanceof WuLianHomeWorkBenchFragment);

        TextView hostsOnline = iot.getView().findViewById(R.id.zhuji_zaixian);
        // The online host count is shown as "3在线". The next line checks the offline sensor count
        // of 2 as "2离线".
        assertTrue(StandIn.runUntil(() -> "3在线".contentEquals(hostsOnline.getText()), Duration.ofSeconds(10)));
        assertEquals("2离线", ((TextView) iot.getView().findViewById(R.id.chuanganqi_lixian)).getText().toString());
        ViewGroup dots = iot.getView().findViewById(R.id.view_pager_points_layout);
        assertTrue(StandIn.runUntil(() -> dots.getChildCount() > 0, Duration.ofSeconds(10)));
        assertEquals(2, dots.getChildCount()); // nine apps once 危险源库 is dropped: a page of eight and one of one
    }

    @Test
    public void aScannedCodeOnThePortalGoesWhereItsKindSays() {
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\",\"componentList\":[]}}");
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");
        // Group and person codes carry Base64 JSON without line breaks. The cached user's
        // enterprise e1 matches the entId inside both.
        String group = android.util.Base64.encodeToString("{\"entId\":\"e1\",\"id\":\"d7\",\"uid\":\"u3\"}".getBytes(), android.util.Base64.NO_WRAP);
        com.galveza.entity.User user = new com.galveza.entity.User();
        user.setEntId("e1");
        com.altano.base.cache.Cache.put("CacheKey_USER", user);
        String person = android.util.Base64.encodeToString("{\"entId\":\"e1\",\"id\":\"u8\",\"name\":\"李四\"}".getBytes(), android.util.Base64.NO_WRAP);
        // Codes and expected screens are paired by index. A group_info code, a plain web address,
        // plain text, a person_info code and a record's JSON lead in turn to join group, web
        // browser, external code page, colleague detail and record detail.
        String[] codes = {"{\"type\":\"group_info\",\"data\":\"" + group + "\"}", "https://example.org/a", "仓库A-12",
                "{\"type\":\"person_info\",\"data\":\"" + person + "\"}", "{\"appId\":\"a1\",\"tableId\":\"t1\",\"recordId\":\"r1\"}"};
        String[] screens = {"com.galveza.component_chat.JoinGroupActivity", "com.galveza.work_world.activity.WebBrowserActivity",
                "com.android.ayplatform.activity.qrcode.ExternalQRCodeActivity", "com.galveza.component_ayprivate.ColleagueDetailActivity",
                "com.altano.coreflow.info.InfoDetailActivity"};
        for (int i = 0; i < codes.length; i++) {
            // Every code goes in with the same request code and a result extra, so only the
            // scanned text decides which screen opens.
            portal.onActivityResult(5376, android.app.Activity.RESULT_OK, new Intent().putExtra("result", codes[i]));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // On a failure the message shows which code went to the wrong screen.
            assertEquals(codes[i], screens[i], opened.getComponent().getClassName());
        }
    }

    /** J-SHELL-10 from the start: the portal's "+" menu opens the scanner; a short code is expanded by the server and the page acts on it. */
    @Test
    public void scanningFromThePortalMenuExpandsAShortCodeAndActsOnIt() {
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\",\"componentList\":[]}}");
        // The short code is expanded to a web address, so the page's answer is to open the web
        // browser.
        StandIn.answer("GET", "/api2/widget/shorturl", 200, "{\"status\":200,\"result\":\"https://example.org/item/7\"}");
        // The camera permission is granted first, so the menu opens the scanner instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");
        portal.getView().findViewById(com.android.altano.R.id.actionAdd).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        Intent scan = shadowOf(portal.getActivity()).getNextStartedActivity();
        assertEquals(com.android.ayplatform.activity.qrcode.QRScanActivity.class.getName(), scan.getComponent().getClassName());

        com.android.ayplatform.activity.qrcode.QRScanActivity scanner = Robolectric.buildActivity(
                com.android.ayplatform.activity.qrcode.QRScanActivity.class, scan).setup().get();
        ((cn.bingoogolapple.qrcode.core.QRCodeView) scanner.findViewById(R.id.scanner_view)).scanned("$QY:k9");
        assertTrue(StandIn.runUntil(scanner::isFinishing, Duration.ofSeconds(10)));
        // The scanned text is sent to the server as the query parameter short.
        assertEquals("short=$QY:k9", android.net.Uri.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.equals("/api2/widget/shorturl")).findFirst().get().query));
        // The scanner's result goes back to the portal, which acts on the expanded address.
        shadowOf(portal.getActivity()).receiveResult(scan, android.app.Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galveza.work_world.activity.WebBrowserActivity", opened.getComponent().getClassName());
        assertEquals("https://example.org/item/7", opened.getStringExtra("URL"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the page acts once
    }

    /** J-SHELL-10: a PC-login code is checked with the server, and confirming it sends the code and the user's id. */
    @Test
    public void aPcLoginCodeIsCheckedAndConfirmedWithTheUsersId() {
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\",\"componentList\":[]}}");
        // changestatus answers with status 1351 and uuid k1_u2. The asserts below expect that
        // exact uuid in both requests.
        StandIn.answer("GET", "/api2/user/scanlogin/changestatus", 200, "{\"status\":1351,\"uuid\":\"k1_u2\"}");
        // The cached login user id, u7, is the id the confirm request must carry.
        com.altano.base.cache.Cache.put("CacheKey_login_userid", "u7");
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");

        // The scanned text is JSON with uuid u2 and public_key k1. The page joins them as
        // public_key, '_', uuid, giving the k1_u2 asserted below.
        portal.onActivityResult(5376, android.app.Activity.RESULT_OK, new Intent().putExtra("result", "{\"uuid\":\"u2\",\"public_key\":\"k1\"}"));
        Intent[] confirm = new Intent[1];
        assertTrue(StandIn.runUntil(() -> (confirm[0] = shadowOf(portal.getActivity()).getNextStartedActivity()) != null, Duration.ofSeconds(10)));
        assertEquals("uuid=k1_u2", StandIn.start().requests().stream().filter(r -> r.path.endsWith("/changestatus")).findFirst().get().query);
        assertEquals(QrcodeResultSuccessActivity.class.getName(), confirm[0].getComponent().getClassName());

        StandIn.clear(); // the data folder cannot hold scanlogin both as an answer and as the folder of changestatus
        StandIn.answer("GET", "/api2/user/scanlogin", 200, "{\"status\":200,\"result\":\"ok\"}");
        // The confirm screen is built from the intent the portal recorded, so it gets the uuid the
        // portal passed on.
        QrcodeResultSuccessActivity screen = Robolectric.buildActivity(QrcodeResultSuccessActivity.class, confirm[0]).setup().get();
        screen.findViewById(R.id.activity_qrcode_result_submit).performClick();
        assertTrue(StandIn.runUntil(screen::isFinishing, Duration.ofSeconds(10)));
        // Confirming sends the joined uuid and the cached user id, in that order.
        assertEquals("uuid=k1_u2&user_id=u7", StandIn.start().requests().stream().filter(r -> r.path.equals("/api2/user/scanlogin")).findFirst().get().query);
    }

    /**
     * J-SHELL-11: 打卡签到 in the portal's shortcut popup opens the sign camera; its photo is uploaded
     * and the sign-in record goes to the sign-in form with the user, the address and the stored photo.
     */
    @Test
    public void clockingInFromTheShortcutPopupUploadsThePhotoAndSignsIn() throws Exception {
        StandIn.answer("GET", "/api2/portal/detail/p1", 200, "{\"status\":200,\"result\":{\"_id\":\"p1\",\"title\":\"首页\",\"componentList\":[]}}");
        // The common menu comes back as two empty lists, yet the shortcut popup must still offer
        // exactly one item, 打卡签到.
        StandIn.answer("GET", "/api2/data/menu/getcommonmenu/Client", 200, "{\"status\":200,\"result\":[[],[]]}");
        // The upload answers with attachment id att-9, which the sign-in record must then carry.
        StandIn.answer("POST", "/api/datacenter/attach/upload/signin", 200, "{\"status\":200,\"result\":[\"att-9\"]}");
        StandIn.answer("POST", "/api/information/data/yonghuqiandao/", 200, "{\"status\":200}");
        com.galveza.entity.User user = new com.galveza.entity.User();
        user.setRealName("张三");
        // Only the user's real name is set. It must appear in the sign-in body.
        com.altano.base.cache.Cache.put("CacheKey_USER", user);
        Fragment portal = openTab("{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"}");
        View quickStart = portal.getView().findViewById(com.android.altano.R.id.action_quick_start);
        quickStart.performClick(); // the first tap shows the hint, a second one opens the popup
        quickStart.performClick();
        android.widget.GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.android.altano.R.id.workbench_menu_gridview);
        assertTrue(StandIn.runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 1, Duration.ofSeconds(10)));

        // No item view is passed; the position 0 alone selects 打卡签到.
        menu.performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(portal.getActivity()).getNextStartedActivityForResult();
        assertEquals("com.galveza.sign.AYCameraSignActivity", camera.intent.getComponent().getClassName());
        // A three-byte temporary file stands in for the camera's photo, so the upload has a
        // non-empty file to send.
        java.io.File photo = java.io.File.createTempFile("sign", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The camera's result carries the photo path, the address and a latitude extra holding
        // both coordinates.
        shadowOf(portal.getActivity()).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("image", photo.getPath()).putExtra("address", "西湖区文三路").putExtra("latitude", "30.1,120.1"));

        // The sign-in post is waited for first. The upload is then checked as already received,
        // since its attachment id goes into the sign-in body.
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api/information/data/yonghuqiandao/"), Duration.ofSeconds(10)));
        assertTrue(StandIn.got("POST", "/api/datacenter/attach/upload/signin"));
        // The body is decoded from its URL-encoded form before the name, the address and att-9 are
        // matched.
        String sent = java.net.URLDecoder.decode(StandIn.start().requests().stream()
                .filter(r -> r.path.endsWith("/yonghuqiandao/")).findFirst().get().body, java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("张三") && sent.contains("西湖区文三路") && sent.contains("att-9"));
        // A 签到成功 toast is the last step of the flow.
        assertTrue(StandIn.runUntil(() -> "签到成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
    }
}
