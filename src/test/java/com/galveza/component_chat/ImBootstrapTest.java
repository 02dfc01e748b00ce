/*
 * Runs the app's deferred start-up before each test with user u1 in the cache, then registers
 * SealAppContext again as the IM receive listener and as the user and group info provider. Some
 * tests start the main screen through the router and wait for the IM sign-in to reach im0000001.
 * Others feed messages straight into the IM client: offline notices go through the receive
 * listener, which caches or ignores them by time window. The chat-tab tests wait until the
 * conversation list shows one row per message. The started main activity is kept in a field so
 * that @After can tear it down.
 */
package com.galveza.component_chat;

import android.content.Intent;

import com.altano.base.cache.Cache;
import com.altano.standin.StandIn;
import com.android.altano.activity.SealAppContext;
import com.android.ayplatform.activity.MainActivity;
import com.galveza.component_chat.models.CopySendNoticeMessage;
import com.galveza.component_chat.models.OfflineNoticeMessage;
import com.galveza.component_chat.models.NoticeMessageBean;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.entity.User;
import com.galveza.export.router.RouterServiceUtil;
import com.raizlabs.android.dbflow.sql.language.Delete;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.platform.common.launch.DeferredInitializer;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM bootstrap: the deferred start-up sets up SealAppContext (the app's cards
 * and listeners); the main screen after login signs the user in to the IM stand-in with the
 * server's token; the chat tab's rows take the names the server gives. An offline notice received in its time window is kept for the portal's banner;
 * one outside its window is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBootstrapTest {
    /**
     * Set only by chatTabAfter; closeMainScreen destroys it so that no main screen outlives its
     * test.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> screen;

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void signedIn() {
        StandIn.clear();
        RongIM.getInstance().logout();
        // The offline-notice key is removed so the window test sees only the notices it received
        // itself.
        Cache.delete("CacheKey_offline_notice");
        User user = new User();
        user.setUserId("u1");
        // User u1 is put under the cache's user key before the start-up runs.
        Cache.put("CacheKey_USER", user);
        // Runs the deferred start-up, which sets up SealAppContext and registers the message
        // templates checked below.
        DeferredInitializer.init(RuntimeEnvironment.getApplication());
        // SealAppContext is made once per process and sets itself as the IM receive listener and
        // info provider then; a test that ran before may have put its own in their place.
        RongIM.setOnReceiveMessageListener(SealAppContext.getInstance());
        RongIM.setUserInfoProvider(SealAppContext.getInstance(), true);
        RongIM.setGroupInfoProvider(SealAppContext.getInstance(), true);
    }

    @Test
    public void theMainScreenSignsInToTheImWithTheAppsCards() {
        StandIn.answer("GET", "/api2/portal/tabs", 200, "{\"status\":200,\"result\":[{\"id\":\"lab\",\"title\":\"实验室\"}]}");
        // The token answer carries im0000001, the id that the sign-in wait below expects.
        StandIn.answer("GET", "/api2/chat/token", 200, "{\"status\":1200,\"token\":\"standin-token:im0000001\",\"imUserId\":\"im0000001\"}");
        assertNotNull(SealAppContext.getInstance());
        // A registered template for CopySendNoticeMessage shows that the start-up registered the
        // app's own message types with the IM kit.
        assertNotNull(RongContext.getInstance().getMessageTemplate(CopySendNoticeMessage.class));

        // The main screen is started through the application, so its intent is read from the
        // application's shadow.
        RouterServiceUtil.jumpToMainActivity(true, "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // runUntil returns false after a 10-second timeout, which fails the assert.
        assertTrue(StandIn.runUntil(() -> "im0000001".equals(RongIM.getInstance().getCurrentUserId()), Duration.ofSeconds(10)));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    }

    private static void receiveOfflineNotice(long start, long finish) {
        // start and finish are in seconds, matching now in the test below, which divides
        // milliseconds by 1000.
        String extra = "{\"start\":" + start + ",\"finish\":" + finish + ",\"introduce\":\"今晚22点系统维护\"}";
        // The extra is itself JSON, so it is serialised once more and embedded as a quoted string
        // value inside the outer content.
        String json = "{\"content\":\"系统维护\",\"extra\":" + com.alibaba.fastjson.JSON.toJSONString(extra) + "}";
        Message notice = Message.obtain("im0000009", Conversation.ConversationType.PRIVATE,
                new OfflineNoticeMessage(json.getBytes(StandardCharsets.UTF_8)));
        notice.setSenderUserId("im0000009");
        // Connecting before receiving means the notice reaches the signed-in client and its
        // receive listener.
        RongIM.connect("standin-token:im0000001", null);
        RongIMClient.getInstance().receiveMessage(notice);
    }

    @Test
    public void anOfflineNoticeInItsWindowIsKeptForThePortalAndOneOutsideIsDropped() {
        long now = System.currentTimeMillis() / 1000;
        // This window ended a minute ago, so the notice is dropped and nothing is cached.
        receiveOfflineNotice(now - 3600, now - 60);
        assertFalse(Cache.contains("CacheKey_offline_notice"));

        // This window runs from a minute ago to an hour ahead and so contains now; the notice is
        // cached as a NoticeMessageBean.
        receiveOfflineNotice(now - 60, now + 3600);
        NoticeMessageBean kept = Cache.get("CacheKey_offline_notice");
        assertNotNull(kept);
        assertEquals("今晚22点系统维护", kept.getIntroduce());
    }

    /** Starts the main screen on the chat tab, signed in to the IM, hands it these messages and returns its list once it shows them. */
    private android.widget.ListView chatTabAfter(Message... messages) {
        StandIn.answer("GET", "/api2/portal/tabs", 200, "{\"status\":200,\"result\":[{\"id\":\"chat\",\"title\":\"消息\"}]}");
        StandIn.answer("GET", "/api2/chat/token", 200, "{\"status\":1200,\"token\":\"standin-token:im0000001\",\"imUserId\":\"im0000001\"}");
        RouterServiceUtil.jumpToMainActivity(true, "");
        // The controller is kept in the field so that @After can pause, stop and destroy the
        // screen.
        screen = Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(StandIn.runUntil(() -> "im0000001".equals(RongIM.getInstance().getCurrentUserId()), Duration.ofSeconds(10)));
        // Messages are received only after the sign-in, so they land in im0000001's conversation
        // list.
        for (Message m : messages) RongIMClient.getInstance().receiveMessage(m);
        android.widget.ListView[] lists = new android.widget.ListView[1];
        // The list is looked up again on every poll because the chat tab may not have made it yet,
        // and the one-element array lets the lambda keep what it found. The count must equal the
        // header views plus one row per message, since each message here comes from its own
        // conversation.
        assertTrue(StandIn.runUntil(() -> (lists[0] = screen.get().findViewById(io.rong.imkit.R.id.rc_list)) != null
                && lists[0].getCount() == lists[0].getHeaderViewsCount() + messages.length, Duration.ofSeconds(10)));
        return lists[0];
    }

    @After
    public void closeMainScreen() {
        // Null when the test never opened the main screen.
        if (screen != null) screen.pause().stop().destroy();
        screen = null;
    }

    private static Message text(String targetId, Conversation.ConversationType type, String from) {
        Message m = Message.obtain(targetId, type, io.rong.message.TextMessage.obtain("在吗"));
        m.setSenderUserId(from);
        return m;
    }

    /** Tapping an unread conversation in the chat tab tells the server (websameapp) and opens it. */
    @Test
    public void tappingAnUnreadConversationReportsItAndOpensIt() {
        StandIn.answer("POST", "/api2/chat/websameapp", 200, "{\"status\":200}");
        android.widget.ListView list = chatTabAfter(text("im0000002", Conversation.ConversationType.PRIVATE, "im0000002"));

        // Conversation rows follow the header views, so the first conversation row's position
        // equals the header count.
        int row = list.getHeaderViewsCount();
        // The list is never laid out, so performItemClick gets a fresh row view made by the
        // adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(StandIn.runUntil(() -> StandIn.got("POST", "/api2/chat/websameapp"), Duration.ofSeconds(10)));
        // The report carries the tapped conversation's IM id as targetImId in the request body.
        assertTrue(StandIn.start().requests().stream().anyMatch(r -> r.path.equals("/api2/chat/websameapp")
                && r.body.contains("targetImId=im0000002")));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("im0000002", chat.getData().getQueryParameter("targetId"));
    }

    /** Rows of a new user and group take the names the server answers after they show; the chat opened from one takes it as title. */
    @Test
    public void theChatTabAndTheChatTitleShowTheNamesTheServerGives() {
        // The user lookup answers im0000002 with user u2 and the name "李四", which the private row
        // and the chat title must show.
        StandIn.answer("GET", "/api2/chatuser/infobyimid", 200, "{\"status\":1200,\"userid\":\"u2\",\"imuserid\":\"im0000002\",\"username\":\"李四\",\"portrait\":\"http://localhost/p.png\"}");
        StandIn.answer("GET", "/api2/groupinfo/group", 200, "{\"status\":1200,\"group\":{\"groupId\":\"g1\",\"groupName\":\"项目组\"}}");
        android.widget.ListView list = chatTabAfter(text("im0000002", Conversation.ConversationType.PRIVATE, "im0000002"),
                text("g1", Conversation.ConversationType.GROUP, "im0000002"));
        int row = list.getHeaderViewsCount();
        java.util.function.IntFunction<String> title = i -> ((android.widget.TextView) list.getAdapter().getView(row + i, null, list)
                .findViewById(io.rong.imkit.R.id.rc_conversation_title)).getText().toString();
        // Row 0 is the group, received last, and row 1 is the private chat. The titles are polled
        // because the names are filled in only after the rows first show.
        assertTrue(StandIn.runUntil(() -> "项目组".equals(title.apply(0)) && "李四".equals(title.apply(1)), Duration.ofSeconds(10)));

        list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, row + 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat screen is built from the started intent, and its title must be the name the
        // server gave.
        assertEquals("李四", Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get().getTitleView().getText().toString());
    }

    /** A colleague kept on the phone without a portrait shows by name, also while the server does not answer. */
    @Test
    public void aKeptColleagueWithoutAPortraitShowsByName() {
        // A colleague saved on the phone with no portrait. No infobyimid answer is registered, so
        // the name must come from this saved record.
        AyUserInfo.saveOrUpData(new AyUserInfo("u3", "王五", null, "im0000003"));
        try {
            android.widget.ListView list = chatTabAfter(text("im0000003", Conversation.ConversationType.PRIVATE, "im0000003"));
            int row = list.getHeaderViewsCount();
            assertTrue(StandIn.runUntil(() -> "王五".equals(((android.widget.TextView) list.getAdapter().getView(row, null, list)
                    .findViewById(io.rong.imkit.R.id.rc_conversation_title)).getText().toString()), Duration.ofSeconds(10)));
        } finally {
            // Deleting the table in finally keeps the saved colleague out of later tests, even
            // when the wait fails.
            Delete.tables(AyUserInfo.class);
        }
    }
}
