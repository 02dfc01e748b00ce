/*
 * Exercises the my-groups screen against StandIn, which answers the department, private-group and
 * discussion requests before each test. The open helper builds the screen and waits until the
 * merged list reaches six rows: one title and one entry for each of the three sources. Rows are
 * read through a helper that creates and binds a fresh view holder, and taps go to that fresh
 * view, so clicks rely on listeners set at bind time. Tests then check the rows, the started chat
 * intent, the result returned in quick-select mode, or what a failed request leaves behind.
 */
package com.galveza.component_chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.standin.StandIn;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "my groups" lists the user's departments, private groups and discussions from the
 * stand-in server; tapping a group opens its chat; in quick-select mode the pick goes back to the
 * caller with its name and id.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; each test only clears it and stubs its answers again.
        StandIn.start();
    }

    @Before
    public void answers() {
        // Clears the answers left by the previous test, such as the 500 or the refused-create
        // answer, before the three list endpoints are stubbed again.
        StandIn.clear();
        RongIM.connect("standin-token:im0000001", null);
        // Each of the three bodies holds one entry, so the full list is three titles and three
        // entries.
        StandIn.answer("GET", "/api2/groupinfo/byuser", 200,
                "{\"status\":1200,\"deparments\":[{\"departmentId\":\"d1\",\"departmentName\":\"研发部\",\"group\":{\"groupId\":\"g1\",\"groupName\":\"研发部群\"}}]}");
        StandIn.answer("GET", "/api2/groupinfo/privategroup", 200,
                "{\"status\":200,\"result\":{\"groupsInfo\":[{\"groupId\":\"PR_1\",\"groupName\":\"项目组\"}]}}");
        StandIn.answer("GET", "/api2/conversation/conversation", 200,
                "{\"status\":1200,\"conversations\":[{\"conversationId\":\"c1\",\"conversationName\":\"周会讨论\"}]}");
    }

    private RecyclerView open(Intent intent) {
        Activity screen = Robolectric.buildActivity(GroupManagerActivity.class, intent).setup().get();
        RecyclerView list = ((AYSwipeRecyclerView) screen.findViewById(R.id.activity_chat_groupmanager_listview)).getRecyclerView();
        // Waits up to ten seconds for all three answers. The result of the wait is not checked
        // here, so a short list only fails at the tests' own asserts.
        StandIn.runUntil(() -> list.getAdapter().getItemCount() == 6, Duration.ofSeconds(10));
        return list;
    }

    /** The row as the screen's adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding by hand needs no layout pass and works for any position, unlike
        // findViewHolderForAdapterPosition.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.item_group_manager_layout).performClick();
    }

    @Test
    public void listsDepartmentsGroupsAndDiscussionsAndOpensAGroupChat() {
        RecyclerView list = open(new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class));
        // Titles sit at positions 0, 2 and 4, each followed by its one entry.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("我的部门", text(list, 0, R.id.item_group_manager_title));
        assertEquals("研发部群", text(list, 1, R.id.item_group_manager_name));
        assertEquals("我的群组", text(list, 2, R.id.item_group_manager_title));
        assertEquals("项目组", text(list, 3, R.id.item_group_manager_name));
        assertEquals("我的讨论组", text(list, 4, R.id.item_group_manager_title));
        assertEquals("周会讨论", text(list, 5, R.id.item_group_manager_name));

        // Position 3 is 项目组, whose groupId PR_1 becomes the targetId of the group conversation
        // URI.
        tap(list, 3);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("PR_1", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void quickSelectReturnsThePickedDepartmentGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class);
        // In quick-select mode a tap returns the pick to the caller instead of opening a chat.
        intent.putExtra("is_quick_select_group", true);
        RecyclerView list = open(intent);
        tap(list, 1);
        // The list's context is the screen activity, whose result is read below.
        Activity screen = (Activity) list.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The returned name is the department name 研发部, not the group name 研发部群, while the id is
        // the group's id g1.
        assertEquals("研发部", shadowOf(screen).getResultIntent().getStringExtra("name"));
        assertEquals("g1", shadowOf(screen).getResultIntent().getStringExtra("targetId"));
    }

    /** The private groups fail to load: the departments already listed stay, followed by the discussions. */
    @Test
    public void departmentsStayWhenThePrivateGroupsFailToLoad() {
        // Replaces the 200 answer stubbed in set-up, so this request fails with a 500.
        StandIn.answer("GET", "/api2/groupinfo/privategroup", 500, "{\"status\":500}");
        Activity screen = Robolectric.buildActivity(GroupManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class)).setup().get();
        RecyclerView list = ((AYSwipeRecyclerView) screen.findViewById(R.id.activity_chat_groupmanager_listview)).getRecyclerView();
        // Waits until the discussions have been requested and the list holds four rows, so the
        // checks run after the last request rather than on a partial list.
        StandIn.runUntil(() -> StandIn.got("GET", "/api2/conversation/conversation") && list.getAdapter().getItemCount() == 4,
                Duration.ofSeconds(10));

        assertEquals(4, list.getAdapter().getItemCount());
        // The private-group title and entry are absent, so the discussion title follows the
        // department entry at position 2.
        assertEquals("我的部门", text(list, 0, R.id.item_group_manager_title));
        assertEquals("研发部群", text(list, 1, R.id.item_group_manager_name));
        assertEquals("我的讨论组", text(list, 2, R.id.item_group_manager_title));
        assertEquals("周会讨论", text(list, 3, R.id.item_group_manager_name));
    }

    /** The server refuses a group made from the org structure: no chat opens and the failure is shown. */
    @Test
    public void refusedGroupFromTheOrgStructureOpensNoChat() {
        // The HTTP status is 200 but the body's code is 500, so the refusal is carried in the
        // body.
        StandIn.answer("POST", "/api2/groupinfo/groupbyorg", 200, "{\"status\":200,\"code\":500,\"msg\":\"无权创建群组\"}");
        RecyclerView list = open(new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class));
        Activity screen = (Activity) list.getContext();
        // Opens the create dialog, whose org-structure option starts the picker.
        screen.findViewById(R.id.create_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_group_select_org).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        OrganizationStructureEntity department = new OrganizationStructureEntity();
        // One department, id 7, is returned as the pick under the "whiteList" extra.
        department.setId(7);
        department.setName("研发部");
        ArrayList<OrganizationStructureEntity> picked = new ArrayList<>();
        picked.add(department);

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("whiteList", picked));

        // Waits for the create request and for the fixed failure toast, whose text is not the
        // server's msg.
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/groupinfo/groupbyorg")
                && "群组创建失败！".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(10)));
        // No activity was started after the failure, so no chat opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
