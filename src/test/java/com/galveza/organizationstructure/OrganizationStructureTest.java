/*
 * Robolectric tests of the organization picker, its colleague list and the @-mention pickers, each
 * driven through its ARouter route against canned StandIn answers. Each test registers answers for
 * the endpoints the screen calls before it opens the screen, because the screens make their
 * requests while they open. When a screen starts another one for a result, the test reads the
 * started intent from the Robolectric shadow, builds that activity itself, and hands its result
 * intent back by hand through onActivityResult or receiveResult. OrgRoutes gives the helpers to
 * open a route as a given activity class, read list rows, and dump a screen for failure messages.
 */
package com.galveza.organizationstructure;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.standin.StandIn;
import com.galveza.messagecenter.OrgRoutes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The org picker opens by its route as the workflow screens open it, shows the
 * company's departments and roles from the server, goes into one department's colleagues, and
 * hands the chosen people back as "whiteList".
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationStructureTest {

    /**
     * Flat list of departments and roles; each entry names its parent by id, and parent 0 marks
     * the top level.
     */
    private static final String TREE = "/api2/org/departmentsandjobs";
    /**
     * Colleagues of one department or role, fetched when the picker moves into it.
     */
    private static final String COLLEAGUES = "/api2/org/colleagues";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /**
     * Opens the picker the way the workflow screens do: selection on, colleague lists reachable,
     * roles selectable and empty white and black lists. Only isRadio varies, and that decides
     * between single and multiple choice.
     */
    private OrganizationStructureActivity openPicker(boolean isRadio) {
        return OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withBoolean("canCheck", true)
                .withBoolean("orgIsRadio", false)
                .withBoolean("canJumpColleagues", true)
                .withBoolean("isRadio", isRadio)
                .withBoolean("canCheckRole", true)
                .withParcelableArrayList("whiteList", new ArrayList<>())
                .withParcelableArrayList("blackList", new ArrayList<>()), OrganizationStructureActivity.class);
    }

    @Test
    public void pickerShowsTheTreeAndReturnsTheColleagueChosenInsideADepartment() {
        // A top department (1) with one sub-department (2), plus a role (9) at the top level, so
        // the first level shows both a department and a role.
        StandIn.answer("GET", TREE, 200, "[{\"id\":1,\"name\":\"总公司\",\"type\":\"department\",\"parent\":0},"
                + "{\"id\":2,\"name\":\"研发部\",\"type\":\"department\",\"parent\":1},"
                + "{\"id\":9,\"name\":\"经理\",\"type\":\"role\",\"parent\":0}]");
        // Users are keyed by id, then by department id, and the last entry in the name array is
        // the person's name shown in the list.
        StandIn.answer("GET", COLLEAGUES, 200, "{\"count\":1,\"limit\":20,\"users\":{\"u7\":{\"2\":{\"name\":[\"研发部\",\"韩梅梅\"]}}}}");

        OrganizationStructureActivity picker = openPicker(true);
        // Both top-level entries must show; the dump is only the failure message.
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "总公司"));
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "经理"));
        assertTrue(StandIn.got("GET", TREE));

        // a department row goes to its colleagues (request 1638), as the fragment does
        ListView tree = (ListView) picker.findViewById(R.id.orgstructure_listview);
        // The loop keeps the last row that matches; with one top department this is the only one.
        List<String> rows = OrgRoutes.rows(picker, R.id.orgstructure_listview);
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains("总公司")) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // performItemClick takes the view, the position and an id, and here the row index is
        // passed as both position and id.
        tree.performItemClick(tree.getChildAt(row), row, row);
        Intent toColleagues = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ColleaguesActivity.class.getName(), toColleagues.getComponent().getClassName());

        ColleaguesActivity colleagues = Robolectric.buildActivity(ColleaguesActivity.class, toColleagues).setup().get();
        assertTrue(OrgRoutes.dump(colleagues), OrgRoutes.listShows(colleagues, R.id.orgstructure_colleagues_listview, "韩梅梅"));
        // The colleague request names the department that was clicked (id 1), not the
        // sub-department.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(COLLEAGUES) && r.query.contains("id=1")));
        // single choice: one tap chooses and closes
        colleagues.toggle(colleagues.getColleagues().get(0));
        // In single choice the toggle alone finishes the colleague screen, with no confirm step.
        assertTrue(colleagues.isFinishing());
        Intent chosen = shadowOf(colleagues).getResultIntent();

        // Robolectric does not deliver the result on its own, so it is passed back under the
        // picker's colleagues request code.
        picker.onActivityResult(OrganizationStructureActivity.REQ_CODE_COLLEAGUES, Activity.RESULT_OK, chosen);
        // The picker also closes at once and returns the chosen colleague in whiteList.
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        List<OrgColleaguesEntity> white = result.getParcelableArrayListExtra("whiteList");
        assertEquals(1, white.size());
        assertEquals("u7", white.get(0).getId());
    }

    /**
     * First row whose text contains part; getAsInt throws NoSuchElementException when nothing
     * matches, which fails the test.
     */
    private static int rowOf(List<String> rows, String part) {
        return java.util.stream.IntStream.range(0, rows.size()).filter(i -> rows.get(i).contains(part)).findFirst().getAsInt();
    }

    /** Multi-select: a ticked department stays chosen after a colleague is picked inside another; the range reaches that list. */
    @Test
    public void multiSelectKeepsItsChoicesAcrossAColleagueList() {
        // Here role 9 sits under department 1, so it is among the entries reached through the top
        // department.
        StandIn.answer("GET", TREE, 200, "[{\"id\":1,\"name\":\"总公司\",\"type\":\"department\",\"parent\":0},"
                + "{\"id\":2,\"name\":\"研发部\",\"type\":\"department\",\"parent\":1},"
                + "{\"id\":9,\"name\":\"经理\",\"type\":\"role\",\"parent\":1}]");
        StandIn.answer("GET", COLLEAGUES, 200, "{\"count\":1,\"limit\":20,\"users\":{\"u7\":{\"1\":{\"name\":[\"总公司\",\"韩梅梅\"]}}}}");
        // Role 9 is passed as rangeBlackList, the only extra on this route.
        com.altano.appresource.entity.OrganizationStructureEntity manager = new com.altano.appresource.entity.OrganizationStructureEntity();
        manager.setId(9);
        manager.setType("role");
        OrganizationStructureActivity picker = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withParcelableArrayList("rangeBlackList", new ArrayList<>(List.of(manager))), OrganizationStructureActivity.class);
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "研发部"));
        ListView tree = (ListView) picker.findViewById(R.id.orgstructure_listview);
        List<String> rows = OrgRoutes.rows(picker, R.id.orgstructure_listview);
        // Builds the sub-department's row through the adapter and clicks its select area, which
        // ticks the department without opening it.
        tree.getAdapter().getView(rowOf(rows, "研发部"), null, tree).findViewById(R.id.item_orgstructure_department_or_job_select_layout).performClick();
        // The row click on the top department opens its colleague list; a null view is passed
        // because only the position matters here.
        tree.performItemClick(null, rowOf(rows, "总公司"), 0);

        ColleaguesActivity colleagues = Robolectric.buildActivity(ColleaguesActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(OrgRoutes.dump(colleagues), OrgRoutes.listShows(colleagues, R.id.orgstructure_colleagues_listview, "韩梅梅"));
        // The range's black list travels in the colleague request as URL-encoded
        // blacklist[0][id]=9.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals(COLLEAGUES) && r.query.contains("blacklist%5B0%5D%5Bid%5D=9")));
        // In multiple choice a row click only marks the colleague; the confirm button returns the
        // result.
        OrgRoutes.row(colleagues, R.id.orgstructure_colleagues_listview, 0).performClick();
        colleagues.findViewById(R.id.orgstructure_colleagues_confirm).performClick();
        picker.onActivityResult(OrganizationStructureActivity.REQ_CODE_COLLEAGUES, Activity.RESULT_OK, shadowOf(colleagues).getResultIntent());

        picker.findViewById(R.id.orgstructure_confirm).performClick();
        List<?> white = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("whiteList");
        // Two chosen entries: the department ticked before and the colleague picked inside the
        // other department.
        assertEquals(OrgRoutes.dump(picker), 2, white.size());
    }

    /**
     * A three-level chain 1 → 2 → 3, each the parent of the next.
     */
    private static final String CHAIN = "[{\"id\":1,\"name\":\"总公司\",\"type\":\"department\",\"parent\":0},"
            + "{\"id\":2,\"name\":\"研发部\",\"type\":\"department\",\"parent\":1},"
            + "{\"id\":3,\"name\":\"前端组\",\"type\":\"department\",\"parent\":2}]";

    /**
     * A one-element list holding a department entity with only its id and type set, ready to pass
     * as a route extra.
     */
    private static ArrayList<com.altano.appresource.entity.OrganizationStructureEntity> department(long id) {
        com.altano.appresource.entity.OrganizationStructureEntity node = new com.altano.appresource.entity.OrganizationStructureEntity();
        node.setId(id);
        node.setType("department");
        return new ArrayList<>(List.of(node));
    }

    /** A range of one deep department keeps the path down to it, whatever order the server lists the tree in. */
    @Test
    public void aRangeOfADeepDepartmentKeepsItsPath() {
        // The range is only department 3, yet the top department must still show, since it lies on
        // the path down to 3.
        StandIn.answer("GET", TREE, 200, CHAIN);
        OrganizationStructureActivity picker = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withParcelableArrayList("rangeWhiteList", department(3)), OrganizationStructureActivity.class);
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "总公司"));
    }

    /** A chosen department that the range hides leaves the rest of the tree to load. */
    @Test
    public void aChosenDepartmentOutsideTheRangeStillLetsTheTreeLoad() {
        StandIn.answer("GET", TREE, 200, CHAIN);
        // Department 2 is both chosen and hidden by the range; the tree must still load and show
        // the top department.
        OrganizationStructureActivity picker = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withParcelableArrayList("whiteList", department(2))
                .withParcelableArrayList("rangeBlackList", department(2)), OrganizationStructureActivity.class);
        assertTrue(OrgRoutes.dump(picker), OrgRoutes.listShows(picker, R.id.orgstructure_listview, "总公司"));
    }

    /** A chosen colleague that comes with no names shows the real name the server gives for him. */
    @Test
    public void aChosenColleagueWithoutNamesShowsHisLookedUpName() {
        StandIn.answer("GET", TREE, 200, CHAIN);
        // The user info lookup returns the real name for the chosen id.
        StandIn.answer("GET", "/api2/user/info", 200, "{\"status\":200,\"result\":{\"realName\":\"韩梅梅\"}}");
        // A chosen colleague with only an id and no names, so the picker has to look the name up.
        OrgColleaguesEntity chosen = new OrgColleaguesEntity();
        chosen.setId("u7");
        OrganizationStructureActivity picker = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withParcelableArrayList("whiteList", new ArrayList<>(List.of(chosen))), OrganizationStructureActivity.class);
        com.galveza.components_tabs_viewpager.indicator.ScrollIndicatorView strip = picker.findViewById(R.id.orgstructure_display_scroll);
        // The top strip of chosen entries must hold exactly one item showing the looked-up name;
        // the lookup finishes later, so the check waits up to 10 seconds.
        assertTrue(StandIn.runUntil(() -> strip.getItemCount() == 1 && "韩梅梅".equals(((android.widget.TextView) strip.getItemView(0)
                .findViewById(R.id.orgui_whiteName)).getText().toString()), Duration.ofSeconds(10)));
    }

    @Test
    public void anEmptyTreeHidesTheConfirmButton() {
        // An empty tree, so there is nothing to choose.
        StandIn.answer("GET", TREE, 200, "[]");
        OrganizationStructureActivity picker = openPicker(false);
        // Waits for the confirm button to go hidden, whether as INVISIBLE or GONE.
        assertTrue(StandIn.runUntil(() -> picker.findViewById(R.id.orgstructure_confirm).getVisibility() != android.view.View.VISIBLE,
                Duration.ofSeconds(10)));
        // one back: the base head is dropped, the layout's own back closes the picker
        assertEquals(android.view.View.GONE, picker.getHeadParentView().getVisibility());
        assertEquals(android.view.View.VISIBLE, picker.findViewById(R.id.orgstructure_back).getVisibility());
        // The layout's own back button must close the picker by itself.
        picker.findViewById(R.id.orgstructure_back).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void insideASelectedDepartmentUnselectingAColleagueBlacklistsHim() {
        // Opens the colleague list of department 2 with isSelect 1, so its colleagues start out
        // selected, in multiple choice.
        Intent intent = new Intent().putExtra("id", "2").putExtra("type", "department").putExtra("isSelect", 1)
                .putExtra("isRadio", false).putExtra("title", "研发部");
        StandIn.answer("GET", COLLEAGUES, 200, "{\"count\":1,\"limit\":20,\"users\":{\"u7\":{\"2\":{\"name\":[\"韩梅梅\"]}}}}");
        ColleaguesActivity colleagues = Robolectric.buildActivity(ColleaguesActivity.class, intent).setup().get();
        // Waits until the colleague request has filled the list.
        assertTrue(StandIn.runUntil(() -> !colleagues.getColleagues().isEmpty(), Duration.ofSeconds(10)));
        OrgColleaguesEntity hmm = colleagues.getColleagues().get(0);
        // Chosen through the selected department rather than one by one.
        assertTrue(colleagues.isSelected(hmm));
        colleagues.toggle(hmm);
        assertFalse(colleagues.isSelected(hmm));
        // After unticking him, confirming returns no one in whiteList and him in blackList, so he
        // is the one person left out of the chosen department.
        colleagues.confirm();
        Intent result = shadowOf(colleagues).getResultIntent();
        assertEquals(Collections.emptyList(), result.getParcelableArrayListExtra("whiteList"));
        assertEquals(1, result.getParcelableArrayListExtra("blackList").size());
    }

    @Test
    public void mentionPickerHandsBackTheOrgEntryChosenForADiscussion() {
        // The comments user endpoint returns org entries as a list under "org".
        StandIn.answer("GET", "/api/comments/user", 200, "{\"org\":[{\"id\":\"d1\",\"name\":\"研发部\",\"type\":\"department\"},"
                + "{\"id\":\"d2\",\"name\":\"市场部\",\"type\":\"department\"}]}");
        // The routed @-picker goes straight to the org list when only org entries are asked for
        QuickSelectMemberActivity quick = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/QuickSelectMember2Activity")
                .withString("entId", "e1").withString("appId", "a1").withBoolean("hasOrg", true), QuickSelectMemberActivity.class);
        // The route starts the org list for a result as soon as it opens, so that intent is
        // already waiting in the shadow.
        Intent toOrg = shadowOf(quick).getNextStartedActivityForResult().intent;
        DiscussAtOrgActivity org = Robolectric.buildActivity(DiscussAtOrgActivity.class, toOrg).setup().get();
        assertTrue(OrgRoutes.dump(org), OrgRoutes.listShows(org, R.id.org_recycler_view, "市场部"));
        // The org request is tagged type=org and carries the appId given to the route.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api/comments/user")
                && r.query.contains("type=org") && r.query.contains("appId=a1")));

        // Reaches the RecyclerView inside the swipe view and uses the row's position from the
        // shown rows.
        androidx.recyclerview.widget.RecyclerView list = ((com.seapeak.recyclebundle.AYSwipeRecyclerView) org.findViewById(R.id.org_recycler_view)).getRecyclerView();
        int row = OrgRoutes.rows(org, R.id.org_recycler_view).indexOf("市场部");
        // the row as its adapter builds it (the screen's head view leaves the list no height here)
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        // Clicking the bound row selects that entry; the confirm button then returns it.
        holder.itemView.performClick();
        org.findViewById(R.id.org_confirm).performClick();
        Intent picked = shadowOf(org).getResultIntent();
        // Passes the org picker's result back to the quick-select screen, which then closes and
        // returns it as whiteList.
        shadowOf(quick).receiveResult(toOrg, Activity.RESULT_OK, picked);

        assertTrue(quick.isFinishing());
        ArrayList<com.altano.appresource.entity.DiscussAtOrgItem> white = shadowOf(quick).getResultIntent().getParcelableArrayListExtra("whiteList");
        assertEquals(1, white.size());
        assertEquals("市场部", white.get(0).getName());
    }

    /**
     * Opens the quick-select route with only appId and one flag: hasOrg true leads to the org
     * picker, hasOrg false sets hasGroup and leads to the role-group picker. The intent that
     * screen starts for a result is built as the given activity class.
     */
    private static <T extends android.app.Activity> T pickerFromQuickSelect(boolean hasOrg, Class<T> picker) {
        QuickSelectMemberActivity quick = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/QuickSelectMember2Activity")
                .withString("appId", "a1").withBoolean("hasOrg", hasOrg).withBoolean("hasGroup", !hasOrg), QuickSelectMemberActivity.class);
        return Robolectric.buildActivity(picker, shadowOf(quick).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Typing in the @-picker's search box lists what the server finds. */
    @Test
    public void mentionPickerSearchListsWhatTheServerFinds() {
        StandIn.answer("GET", "/api/comments/user", 200, "{\"org\":[{\"id\":\"d2\",\"name\":\"市场部\",\"type\":\"department\"}]}");
        DiscussAtOrgActivity org = pickerFromQuickSelect(true, DiscussAtOrgActivity.class);
        // The search box is opened through its hint before text goes in.
        org.searchView.searchHint.performClick();
        // Setting the text is what starts the server search.
        org.searchView.editText.setText("市场");
        assertTrue(OrgRoutes.dump(org), OrgRoutes.listShows(org, R.id.org_search_recycler_view, "市场部"));
    }

    /** Typing in the role-group picker's search box lists what the server finds. */
    @Test
    public void roleGroupPickerSearchListsWhatTheServerFinds() {
        // Role groups come under role.unGrouped with group_id and group_name.
        StandIn.answer("GET", "/api/comments/user", 200, "{\"role\":{\"unGrouped\":[{\"group_id\":\"g1\",\"group_name\":\"销售组\"}]}}");
        DiscussAtRoleGroupActivity roles = pickerFromQuickSelect(false, DiscussAtRoleGroupActivity.class);
        roles.searchView.searchHint.performClick();
        // The text goes into the same kind of search box as the org picker's.
        roles.searchView.editText.setText("销售");
        assertTrue(OrgRoutes.dump(roles), OrgRoutes.listShows(roles, R.id.role_search_recycler_view, "销售组"));
    }

    /** By role: "从角色选择" opens the chat list for a result and hands the chat picked back. */
    @Test
    public void mentionPickerByRoleHandsBackThePickedChat() {
        // Logs out and connects again so that the user info provider below is in place for this
        // session.
        io.rong.imkit.RongIM.getInstance().logout();
        // Every user id gets the same display name, which the test expects back at the end.
        io.rong.imkit.RongIM.setUserInfoProvider(userId -> new io.rong.imlib.model.UserInfo(userId, "张三", null), true);
        io.rong.imkit.RongIM.connect("standin-token:im0000001", null);
        // A sent text message creates a private conversation, so the chat list has a first row to
        // click.
        io.rong.imlib.RongIMClient.getInstance().sendMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "im0000002",
                io.rong.message.TextMessage.obtain("你好"), null, null, null);
        QuickSelectMemberActivity quick = OrgRoutes.open(ARouter.getInstance().build("/organizationstructure/QuickSelectMember2Activity")
                .withBoolean("hasOrg", true).withBoolean("hasRole", true), QuickSelectMemberActivity.class);
        // The role button starts the chat list for a result.
        quick.findViewById(IdRes.quick_select_role).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toChats = shadowOf(quick).getNextStartedActivityForResult();
        // The quick-select screen starts the chat list under this request code.
        assertEquals(1657, toChats.requestCode);

        org.robolectric.android.controller.ActivityController<com.galveza.component_chat.ChatAddressListActivity> started =
                Robolectric.buildActivity(com.galveza.component_chat.ChatAddressListActivity.class, toChats.intent);
        // The calling activity is set before setup so the chat list sees that it was opened for a
        // result and hands back its choice.
        shadowOf(started.get()).setCallingActivity(quick.getComponentName());
        com.galveza.component_chat.ChatAddressListActivity chats = started.setup().get();
        OrgRoutes.row(chats, R.id.chat_list, 0).performClick();
        // The chat picked from the first row goes back to the quick-select screen.
        shadowOf(quick).receiveResult(toChats.intent, Activity.RESULT_OK, shadowOf(chats).getResultIntent());
        ArrayList<com.altano.appresource.entity.DptGroup> white = shadowOf(quick).getResultIntent().getParcelableArrayListExtra("whiteList");
        // The chosen chat comes back as a DptGroup whose department name is the display name from
        // the provider.
        assertEquals("张三", white.get(0).getDepartmentName());
    }
}
