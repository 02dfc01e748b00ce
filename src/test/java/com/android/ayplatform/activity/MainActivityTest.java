package com.android.ayplatform.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.altano.activity.NoSupportFragment;
import com.android.ayplatform.R;
import com.altano.standin.StandIn;
import com.galveza.export.router.RouterServiceUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-SHELL-07: after login the app opens /anyuan_android/MainActivity (RouterServiceUtil, as login
 * and welcome do); it shows the server's tabs, the first one's page, and switches pages on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String TABS = "/api2/portal/tabs";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
    }

    /** Opens the main screen the way login does and returns it once its tabs are up. */
    private MainActivity openAfterLogin() {
        RouterServiceUtil.jumpToMainActivity(true, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("needCheckAppNotice", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(StandIn.runUntil(() -> !main.getTabEntities().isEmpty(), Duration.ofSeconds(10)));
        return main;
    }

    private static List<String> tabTitles(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            titles.add(((TextView) ((FrameLayout) bar.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsTheServersTabsAndSwitchesPages() {
        StandIn.answer("GET", TABS, 200, "{\"status\":200,\"result\":["
                + "{\"id\":\"portal\",\"title\":\"门户\",\"portalId\":\"p1\"},"
                + "{\"id\":\"lab\",\"title\":\"实验室\"}]}");
        MainActivity main = openAfterLogin();

        assertTrue(StandIn.got("GET", TABS));
        assertEquals(List.of("门户", "实验室"), tabTitles(main));
        assertEquals(0, main.getCurrentIndex());
        assertNotNull(main.getActivityCurrentFragment());

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        assertEquals(1, main.getCurrentIndex());
        assertTrue(main.getActivityCurrentFragment() instanceof NoSupportFragment);
        TextView title = main.getActivityCurrentFragment().getView().findViewById(com.android.altano.R.id.fragment_no_support_title);
        assertEquals("实验室", title.getText().toString());
    }

    /** J-SHELL-19: coming back to a tab this version cannot show offers the upgrade, which asks the server for the newest version. */
    @Test
    public void aNotSupportedTabOffersTheUpgradeWhenShownAgain() {
        StandIn.answer("GET", TABS, 200, "{\"status\":200,\"result\":[{\"id\":\"lab\",\"title\":\"实验室\"},{\"id\":\"lab2\",\"title\":\"报表\"}]}");
        StandIn.answer("GET", "/napi/m/thirdParty/appVersion", 200,
                "{\"status\":200,\"data\":{\"versionCode\":99999,\"apkvision\":\"9.9.9\",\"content\":\"新功能\"}}");
        MainActivity main = openAfterLogin();
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        bar.getChildAt(1).performClick();
        bar.getChildAt(0).performClick();

        com.galveza.view.AlertDialog offer = (com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("暂不支持，请升级到最新版本", offer.getMessageView().getText().toString());
        offer.getNegativeButton().performClick();
        assertTrue(StandIn.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.galveza.view.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != offer, Duration.ofSeconds(10)));
        assertTrue(StandIn.got("GET", "/napi/m/thirdParty/appVersion"));
        assertEquals("新功能", ((com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessageView().getText().toString());
    }

    @Test
    public void fallsBackToTheDefaultTabsWhenTheServerFails() {
        StandIn.answer("GET", TABS, 500, "");
        MainActivity main = openAfterLogin();

        assertEquals(List.of("门户", "工作台", "消息", "仪表盘", "我的"), tabTitles(main));
    }

    /**
     * Four chat messages come in from two colleagues: the chat tab's badge shows 4 (SealAppContext's unread
     * count); once the user opens one colleague's chat from the tab and reads it, the badge shows the other's 1.
     */
    @Test
    public void unreadChatMessagesShowOnTheChatTabsBadge() {
        StandIn.answer("GET", TABS, 200, "{\"status\":200,\"result\":[]}");
        StandIn.answer("GET", "/api2/chat/token", 200, "{\"status\":1200,\"token\":\"standin-token:im0000001\",\"imUserId\":\"im0000001\"}");
        com.galveza.entity.User user = new com.galveza.entity.User();
        user.setUserId("u1");
        com.altano.base.cache.Cache.put("CacheKey_USER", user);
        io.rong.imkit.RongIM.getInstance().logout();
        app.platform.common.launch.DeferredInitializer.init(RuntimeEnvironment.getApplication());
        io.rong.imkit.RongIM.setOnReceiveMessageListener(com.android.altano.activity.SealAppContext.getInstance());
        MainActivity main = openAfterLogin();
        assertTrue(StandIn.runUntil(() -> "im0000001".equals(io.rong.imkit.RongIM.getInstance().getCurrentUserId()), Duration.ofSeconds(10)));

        for (String from : new String[]{"im0000002", "im0000002", "im0000002", "im0000003"}) {
            io.rong.imlib.model.Message hello = io.rong.imlib.model.Message.obtain(from,
                    io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain("在吗"));
            hello.setSenderUserId(from);
            io.rong.imlib.RongIMClient.getInstance().receiveMessage(hello);
        }
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        TextView badge = (TextView) ((FrameLayout) bar.getChildAt(2)).getChildAt(1);
        assertTrue(StandIn.runUntil(() -> badge.getVisibility() == android.view.View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals("4", badge.getText().toString());

        bar.getChildAt(2).performClick();
        android.widget.ListView[] rows = new android.widget.ListView[1];
        assertTrue(StandIn.runUntil(() -> (rows[0] = main.findViewById(io.rong.imkit.R.id.rc_list)) != null
                && rows[0].getCount() == rows[0].getHeaderViewsCount() + 2, Duration.ofSeconds(10)));
        int row = rows[0].getHeaderViewsCount() + 1;
        rows[0].performItemClick(rows[0].getAdapter().getView(row, null, rows[0]), row, row);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("im0000002", chat.getData().getQueryParameter("targetId"));
        Robolectric.buildActivity(com.galveza.component_chat.ChatDetailActivity.class, chat).setup();
        assertTrue(StandIn.runUntil(() -> "1".equals(badge.getText().toString()), Duration.ofSeconds(10)));
        com.altano.base.cache.Cache.delete("CacheKey_USER");
    }
}
