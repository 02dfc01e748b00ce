package com.galveza.component_chain_node;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.galveza.component_login.LoginActivity;
import com.galveza.db.entity.AyCallUser;
import com.galveza.messagecenter.MessageCenterNoticeListActivity;
import com.galveza.messagecenter.MsgCenterActivity;
import com.galveza.messagecenter.OrgRoutes;
import com.galveza.view.AlertDialog;
import com.google.android.material.tabs.TabLayout;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chain-node home, which nothing in this build's manifest launches, is
 * started by its class: its tabs come from the server's portals and its avatar opens the drawer
 * menu, whose rows lead to the message centre, the call-book sync and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainMainTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void signIn() {
        StandIn.clear();
        User me = new User();
        me.setUserId("u1");
        me.setEntId("e1");
        me.setRealName("韩梅梅");
        me.setEntName("Altano");
        // Sign and role are empty while the department is set, and the role line check below
        // relies on that.
        me.setSign("");
        me.setDepartmentName("研发部");
        me.setRoleName("");
        Cache.put("CacheKey_USER", me);
        Cache.put("CacheKey_USER_ID", "u1");
        Cache.put("CacheKey_login_userid", "u1");
        // The call switch starts off, so the call-book test can see it turn on.
        Cache.put("CacheKey_CAN_USER_CALL", false);
        // Two portals, the second without an icon name, give two tabs and two pages.
        StandIn.answer("GET", "/api2/portal/navigation", 200, "{\"status\":\"200\",\"result\":["
                + "{\"_id\":\"p1\",\"title\":\"首页\",\"iconName\":\"home\"},{\"_id\":\"p2\",\"title\":\"生产\"}]}");
        StandIn.answer("GET", "/space-e1/api2/customer/service/open", 200, "{\"status\":200,\"result\":true}");
    }

    @After
    public void signOut() {
        Cache.delete("CacheKey_USER");
    }

    /**
     * The profile name is filled in asynchronously, so seeing it means the home has bound the
     * cached user.
     */
    private ChainMainActivity open(Intent intent) {
        ChainMainActivity home = Robolectric.buildActivity(ChainMainActivity.class, intent).setup().get();
        TextView name = home.findViewById(R.id.item_private_head_name);
        assertTrue(StandIn.runUntil(() -> "韩梅梅".contentEquals(name.getText()), Duration.ofSeconds(10)));
        return home;
    }

    @Test
    public void homeShowsThePortalTabsAndTheAvatarOpensTheMenu() {
        ChainMainActivity home = open(new Intent());
        TabLayout tabs = home.findViewById(R.id.tbl_chain);
        assertTrue(StandIn.runUntil(() -> tabs.getTabCount() == 2, Duration.ofSeconds(10)));
        // Tabs use a custom view, so the title is read from its tv_tabName.
        assertEquals("生产", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tabName)).getText().toString());
        // the first tab shows its portal's page
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/api2/portal/detail/p1"), Duration.ofSeconds(10)));
        // With no role name, the role line is expected to show the department.
        assertEquals("研发部", ((TextView) home.findViewById(R.id.item_private_head_role)).getText().toString());
        // the customer-service row shows because the server has it for this user
        assertTrue(StandIn.runUntil(() -> home.findViewById(R.id.fragment_home_private_customer).getVisibility() == View.VISIBLE,
                Duration.ofSeconds(10)));

        DrawerLayout drawer = home.findViewById(R.id.dl_chain);
        home.findViewById(R.id.user_avatar_layout).performClick();
        // the drawer slides as the screen is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        assertTrue(StandIn.runUntil(() -> {
            ((View) drawer.getParent()).draw(canvas);
            return drawer.isDrawerOpen(Gravity.START);
        }, Duration.ofSeconds(5)));
    }

    /**
     * Pages are the fragments whose container is fl_empty; other fragments the home holds are left
     * out.
     */
    private static List<Fragment> portalPages(ChainMainActivity home) {
        return home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_empty).collect(Collectors.toList());
    }

    @Test
    public void portalsLoadedAgainReplaceTheirPages() {
        ActivityController<ChainMainActivity> controller = Robolectric.buildActivity(ChainMainActivity.class, new Intent()).setup();
        ChainMainActivity home = controller.get();
        assertTrue(StandIn.runUntil(() -> portalPages(home).size() == 2, Duration.ofSeconds(10)));
        List<Fragment> first = portalPages(home);

        // A new intent sent to the running home is expected to make it load the portals again.
        controller.newIntent(new Intent());
        // At least one page must be a new fragment while the counts stay at two, so a reload
        // replaces the pages and tabs and does not add to them.
        assertTrue(StandIn.runUntil(() -> portalPages(home).stream().anyMatch(f -> !first.contains(f)), Duration.ofSeconds(10)));
        assertEquals(2, portalPages(home).size());
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tbl_chain)).getTabCount());
    }

    @Test
    public void aUserSignedInWithoutSignDepartmentOrRoleSeesTheHome() {
        // With no cached user, the home can only get one by signing in through the login screen.
        Cache.delete("CacheKey_USER");
        StandIn.answer("POST", "/sapi/login/v2", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"needVerifyTwo\":false,\"userId\":\"u1\"}}");
        // The user-info answer has no sign, department or role, which are the fields the header
        // lines show.
        StandIn.answer("GET", "/sapi/login/userInfo", 200, "{\"status\":200,\"code\":1000000,\"result\":{\"userId\":\"u1\",\"entId\":\"e1\",\"realName\":\"韩梅梅\"}}");
        ARouter.getInstance().build("/login/login").navigation();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The login form may inflate after setup, so the test waits briefly for its button.
        StandIn.runUntil(() -> login.findViewById(com.galveza.component_login.R.id.login) != null, Duration.ofSeconds(2));
        ((EditText) login.findViewById(com.galveza.component_login.R.id.cardNumAuto)).setText("hanmeimei");
        ((EditText) login.findViewById(com.galveza.component_login.R.id.Pass)).setText("secret");
        login.findViewById(com.galveza.component_login.R.id.login).performClick();
        assertTrue(StandIn.runUntil(() -> Cache.get("CacheKey_USER") != null, Duration.ofSeconds(10)));

        ChainMainActivity home = open(new Intent());
        // A missing sign must show as empty text and must not stop the home from opening.
        assertEquals("", ((TextView) home.findViewById(R.id.item_private_head_sign)).getText().toString());
    }

    @Test
    public void noticesOpenTheMessageCentreWithItsBadgesAndANoticeList() {
        HashMap<Integer, Integer> unread = new HashMap<>();
        // One status with two unread items is handed to the home through the unReadMsg extra.
        unread.put(MsgCenterActivity.STATUS_CC, 2);
        ChainMainActivity home = open(new Intent().putExtra("unReadMsg", unread));
        home.findViewById(R.id.fragment_home_notify).performClick();
        // The message centre is started for a result, and its cc badge is expected to show from
        // the counts the home was opened with.
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MsgCenterActivity.class.getName(), next.getComponent().getClassName());

        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class, next).setup().get();
        View ccRow = center.findViewById(com.galveza.messagecenter.R.id.activity_messagecenter_dynamic);
        View ccBadge = ((com.galveza.messagecenter.view.AYItemMessageView) ccRow).getPostPhotoView();
        assertEquals(View.VISIBLE, ccBadge.getVisibility());

        StandIn.answer("GET", "/api2/message/notice/data/cc", 200, "{\"aaData\":[{\"id\":\"n1\",\"notice_type\":\"cc\","
                + "\"app_title\":\"报销单\",\"status\":0,\"created_time\":\"2026-12-01 09:30:00\"}],\"ITotalRecords\":1}");
        ccRow.performClick();
        Intent list = shadowOf(center).getNextStartedActivity();
        MessageCenterNoticeListActivity notices = Robolectric.buildActivity(MessageCenterNoticeListActivity.class, list).setup().get();
        // The dump of the notice screen serves as the failure message, showing what the list held
        // if the title is missing.
        assertTrue(OrgRoutes.dump(notices), OrgRoutes.listShows(notices, com.galveza.messagecenter.R.id.messagecenter_listview, "报销单"));
        assertEquals("cc", list.getStringExtra("workType"));
    }

    @Test
    public void theCallRemindSwitchSyncsTheCallBook() {
        // Both tables are emptied first, so a count of one call user can only come from this sync.
        com.raizlabs.android.dbflow.sql.language.Delete.tables(com.galveza.db.entity.AyEntOrgAction.class, AyCallUser.class);
        StandIn.answer("GET", "/api2/user/contacts/GetOrgchangeRecord", 200, "{\"status\":200,\"result\":{\"code\":1200,"
                + "\"data\":[{\"entId\":\"e1\",\"action\":\"update\",\"updateTime\":\"2026-12-01 09:00\"}]}}");
        StandIn.answer("POST", "/api2/user/contacts/GetCallUsers", 200, "{\"status\":200,\"result\":{\"code\":1200,"
                + "\"data\":[{\"phone\":\"13800000001\",\"name\":\"李雷\"}]}}");
        ShadowSettings.setCanDrawOverlays(true);
        ChainMainActivity home = open(new Intent());

        // One tap is expected both to fetch the call users into the database and to turn the
        // cached call flag on.
        home.findViewById(R.id.menu_call_switch).performClick();
        assertTrue(StandIn.runUntil(() -> SQLite.select().from(AyCallUser.class).queryList().size() == 1, Duration.ofSeconds(10)));
        assertEquals(true, Cache.get("CacheKey_CAN_USER_CALL"));
    }

    @Test
    public void logoutReturnsToTheLoginScreenWithTheUserCleared() {
        RongIM.connect("standin-token:im1", null);
        ChainMainActivity home = open(new Intent());
        // Tapping logout opens a confirm dialog, and in this flow its negative button is the one
        // that goes on to log out.
        home.findViewById(R.id.fragment_home_private_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();

        // The home finishes at once, but the logout request may come later, so the wait for it is
        // checked last.
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(Cache.get("CacheKey_USER"));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
        assertTrue(StandIn.runUntil(() -> StandIn.got("GET", "/sapi/logout"), Duration.ofSeconds(10)));
    }
}
