package com.android.ayplatform.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.altano.activity.NoSupportFragment;
import com.android.ayplatform.R;
import com.altano.standin.StandIn;
import com.galveza.component_chat.ChatDetailActivity;
import com.galveza.export.router.RouterServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** Signs in to the IM stand-in as login does and opens the main screen with its chat tab. */
    private MainActivity openSignedIn() {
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
        return main;
    }

    @After
    public void signOut() {
        com.altano.base.cache.Cache.delete("CacheKey_USER");
    }

    private static void receive(String from, String text) {
        io.rong.imlib.model.Message hello = io.rong.imlib.model.Message.obtain(from,
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain(text));
        hello.setSenderUserId(from);
        io.rong.imlib.RongIMClient.getInstance().receiveMessage(hello);
    }

    /** The chat tab's conversation rows, once it lists this many. */
    private static ListView chatRows(MainActivity main, int count) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        ListView[] rows = new ListView[1];
        assertTrue(StandIn.runUntil(() -> (rows[0] = main.findViewById(io.rong.imkit.R.id.rc_list)) != null
                && rows[0].getCount() == rows[0].getHeaderViewsCount() + count, Duration.ofSeconds(10)));
        return rows[0];
    }

    /** Taps the chat tab's row (counted after its headers) and opens the chat it starts. */
    private static ActivityController<ChatDetailActivity> openChat(ListView rows, int position, String targetId) {
        int row = rows.getHeaderViewsCount() + position;
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(targetId, chat.getData().getQueryParameter("targetId"));
        return Robolectric.buildActivity(ChatDetailActivity.class, chat).setup();
    }

    /**
     * Four chat messages come in from two colleagues: the chat tab's badge shows 4 (SealAppContext's unread
     * count); once the user opens one colleague's chat from the tab and reads it, the badge shows the other's 1,
     * and a message that colleague sends while the chat is open leaves it at 1 after leaving the chat.
     */
    @Test
    public void unreadChatMessagesShowOnTheChatTabsBadge() {
        MainActivity main = openSignedIn();
        for (String from : new String[]{"im0000002", "im0000002", "im0000002", "im0000003"}) {
            receive(from, "在吗");
        }
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        TextView badge = (TextView) ((FrameLayout) bar.getChildAt(2)).getChildAt(1);
        assertTrue(StandIn.runUntil(() -> badge.getVisibility() == View.VISIBLE, Duration.ofSeconds(10)));
        assertEquals("4", badge.getText().toString());

        ActivityController<ChatDetailActivity> chat = openChat(chatRows(main, 2), 1, "im0000002");
        assertTrue(StandIn.runUntil(() -> "1".equals(badge.getText().toString()), Duration.ofSeconds(10)));
        receive("im0000002", "收到了吗");
        StandIn.runUntil(() -> false, Duration.ofMillis(600));
        chat.get().finish();
        chat.pause().stop().destroy();
        assertEquals("1", badge.getText().toString());
    }

    /** A message that comes while the chat's picture picker covers it is read once the user is back in the chat and leaves it. */
    @Test
    public void aMessageThatCameWhileTheChatWasCoveredIsReadAfterGoingBackAndLeaving() {
        MainActivity main = openSignedIn();
        receive("im0000002", "在吗");
        ActivityController<ChatDetailActivity> chat = openChat(chatRows(main, 1), 0, "im0000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup board = chat.get().findViewById(com.galveza.component_chat.R.id.chat_detail_extension);
        board.getChildAt(0).performClick(); // 图片
        ActivityController<?> picker = Robolectric.buildActivity(com.galveza.component_chat.ChoosePictureActivity.class,
                shadowOf(chat.get()).getNextStartedActivityForResult().intent).setup();
        chat.pause().stop();
        receive("im0000002", "收到了吗");
        TextView badge = (TextView) ((FrameLayout) ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2)).getChildAt(1);
        assertTrue(StandIn.runUntil(() -> "1".equals(badge.getText().toString()), Duration.ofSeconds(10)));

        picker.get().finish();
        picker.pause().stop().destroy();
        chat.restart().resume();
        chat.get().finish();
        chat.pause().stop().destroy();
        assertTrue(StandIn.runUntil(() -> badge.getVisibility() == View.GONE, Duration.ofSeconds(10)));
    }

    /** Deleting the last message of a chat opened from the chat tab leaves the tab's row with the message before it. */
    @Test
    public void aChatsDeletedLastMessageLeavesItsRowWithTheOneBefore() {
        MainActivity main = openSignedIn();
        receive("im0000002", "在吗");
        receive("im0000002", "明天出差");
        ListView rows = chatRows(main, 1);
        ActivityController<ChatDetailActivity> chat = openChat(rows, 0, "im0000002");

        androidx.recyclerview.widget.RecyclerView list = chat.get().findViewById(com.galveza.component_chat.R.id.chat_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View last = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.galveza.component_chat.R.id.rc_content);
        ((ViewGroup) last).getChildAt(0).performLongClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 删除
        ((com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        chat.get().finish();
        chat.pause().stop().destroy();

        assertTrue(StandIn.runUntil(() -> "在吗".contentEquals(((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
                .findViewById(io.rong.imkit.R.id.rc_conversation_content)).getText()), Duration.ofSeconds(10)));
    }
}
