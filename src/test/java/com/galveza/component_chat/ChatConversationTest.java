/*
 * Tests the chat screen end to end against the in-process IM client: each test signs in through
 * signIn, opens a private chat with openChat, then either sends a message from the screen or
 * injects one with receiveMessage, and reads the rendered rows back. The RongIM singleton keeps
 * its registrations, listener and stored messages between tests, so signIn resets and rebuilds
 * them each time. The shared received list records what the receive listener sees, so tests can
 * check which messages reached the app as incoming. rowText and find lay out rows and dig views
 * out of them, and tapText fires the spans inside a card's text.
 */
package com.galveza.component_chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galveza.component_chat.models.WuLianAlarmSendMessage;
import com.galveza.component_chat.provider.WuLianAlarmSendProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.galveza.component_chat.models.CopySendNoticeMessage;
import com.galveza.component_chat.provider.CopySendNoticeMessageProvider;
import com.galveza.component_chat.view.CommonServiceMessageView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen on the IM stand-in: opening a private chat as the app does (RongIM.startPrivateChat),
 * sending a text, which shows in the chat and the conversation list under the name the app's user-info
 * provider gives but does not reach the app's receive listener (the SDK hands it received messages only),
 * and a custom card (the IoT alarm) received from the service.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatConversationTest {
    /**
     * Filled by the receive listener set in signIn and emptied with each new test instance,
     * because JUnit builds a fresh instance per test method.
     */
    private final List<Message> received = new ArrayList<>();

    @Before
    public void signIn() {
        // Logging out first drops any session and conversation state left by an earlier test on
        // the shared singleton.
        RongIM.getInstance().logout();
        // Every user id resolves to the same display name, which the conversation list later
        // reports as the conversation title.
        RongIM.setUserInfoProvider(userId -> new UserInfo(userId, "张三", null), true);
        // The alarm message type and its template are registered before connecting, so an incoming
        // alarm can be parsed and drawn as a card row.
        RongIM.registerMessageType(WuLianAlarmSendMessage.class);
        RongIM.registerMessageTemplate(new WuLianAlarmSendProvider());
        // add returns true, so "&& false" makes the lambda always return false after it records
        // the message.
        RongIM.setOnReceiveMessageListener((message, left) -> received.add(message) && false);
        // The second argument is a null connect callback, so the test never waits for the result
        // and relies on the client being usable straight away.
        RongIM.connect("standin-token:im0000001", null);
    }

    /**
     * startPrivateChat only records an intent under Robolectric. The test takes that intent,
     * checks it is a "rong" URI, and builds ChatDetailActivity from it so the screen parses
     * conversation type and target the way the app does.
     */
    private ChatDetailActivity openChat() {
        Application app = RuntimeEnvironment.getApplication();
        RongIM.getInstance().startPrivateChat(app, "im0000002", "张三");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("rong", intent.getData().getScheme());
        // setup() runs create, start and resume, so the chat's views and list adapter exist when
        // the activity is returned.
        return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays the list out at an exact 1080 by 1920 size. Without a layout pass the list
     * binds no rows, findViewHolderForAdapterPosition returns null, and the assert fails.
     */
    private static String rowText(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void sentTextShowsInTheChatAndConversationListButIsNotReceived() {
        ChatDetailActivity chat = openChat();
        assertEquals(Conversation.ConversationType.PRIVATE, chat.getConversationType());
        assertEquals("im0000002", chat.getTargetId());

        ((EditText) chat.findViewById(R.id.chat_detail_input)).setText("下午三点开会");
        chat.findViewById(R.id.chat_detail_send).performClick();
        // Runs the work the send click posted to the main looper, so the row and the stored
        // conversation exist before the checks.
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.findViewById(R.id.chat_detail_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("下午三点开会", rowText(list, 0, io.rong.imkit.R.id.rc_text));
        // The text was sent from this device, so the listener registered in signIn must still have
        // recorded nothing.
        assertTrue(received.isEmpty());

        final List<Conversation> conversations = new ArrayList<>();
        // The callback fills a local list and is asserted immediately after the call, so it relies
        // on onSuccess running before getConversationList returns.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
        assertEquals(1, conversations.size());
        assertEquals("张三", conversations.get(0).getConversationTitle());
        assertTrue(conversations.get(0).getLatestMessage() instanceof TextMessage);
    }

    @Test
    public void receivedAlarmCardShowsInTheChat() {
        ChatDetailActivity chat = openChat();
        // Of these fields, title and companyName are the ones the card draws in the two text views
        // checked below.
        String json = "{\"title\":\"1号仓温度超限\",\"titleId\":\"t9\",\"companyName\":\"安农公司\",\"time\":\"2026-12-13 10:00\",\"type\":\"wendu\",\"status\":\"0\"}";
        Message incoming = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE,
                new WuLianAlarmSendMessage(json.getBytes(StandardCharsets.UTF_8)));
        // The sender is the chat peer, so the message counts as incoming and passes through the
        // receive listener.
        incoming.setSenderUserId("im0000002");
        RongIMClient.getInstance().receiveMessage(incoming);
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.findViewById(R.id.chat_detail_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1号仓温度超限", rowText(list, 0, R.id.item_wulian_alarmsend_people));
        assertEquals("安农公司", rowText(list, 0, R.id.item_wulian_alarmsend_name));
        // The incoming card, unlike the sent text in the other test, reaches the listener and
        // carries the alarm's object name.
        assertEquals("AY:WuLianAlarmSend", received.get(0).getObjectName());
    }

    /** An older service card (CopySendNotice) shows through resetBaseInfo; its note's link and mention open; its long-press menu deletes it. */
    @Test
    public void copySendCardShowsAndItsLongPressMenuDeletesIt() {
        // Only this test registers the CopySendNotice type and template. signIn covers just the
        // alarm card.
        RongIM.registerMessageType(CopySendNoticeMessage.class);
        RongIM.registerMessageTemplate(new CopySendNoticeMessageProvider());
        ChatDetailActivity chat = openChat();
        String content = "{\"app_title\":\"采购审批\",\"send_user_name\":\"王五\",\"app_key\":\"workflow\",\"reason\":\"见 http://a.cn/x @[史进](at:u616)(type:member)\"}";
        // The inner JSON is itself encoded as a JSON string, so it sits escaped as the value of
        // "content". The card has to decode it twice to reach fields like send_user_name.
        String json = "{\"content\":" + com.alibaba.fastjson.JSON.toJSONString(content) + "}";
        Message incoming = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE,
                new CopySendNoticeMessage(json.getBytes(StandardCharsets.UTF_8)));
        incoming.setSenderUserId("im0000002");
        RongIMClient.getInstance().receiveMessage(incoming);
        ShadowLooper.idleMainLooper();

        RecyclerView list = chat.findViewById(R.id.chat_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The row is fetched after the same exact-size layout rowText does. find then searches
        // that row for the card view.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        CommonServiceMessageView card = find(row, CommonServiceMessageView.class);
        assertEquals("工作提醒", card.appNameView.getText().toString());
        assertEquals("工作抄送", card.mainInfoView.getText().toString());
        // Built from the decoded send_user_name and app_title fields, with a fixed phrase between
        // them.
        assertEquals("王五 抄送给您 采购审批", card.subInfoView.getText().toString());
        tapText(card.subDescView, "http");
        // The link span found in the reason text starts an activity carrying the link under the
        // "URL" extra.
        assertEquals("http://a.cn/x", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));
        tapText(card.subDescView, "@史进");
        // The mention markup's (at:u616) part becomes the "login_id" extra of the activity the
        // mention span starts.
        assertEquals("u616", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("login_id"));

        // Walks from the card up through its parents until one of them handles the long click. It
        // stops early at the first handler, or at null past the root.
        for (View v = card; v != null && !v.performLongClick(); v = (View) v.getParent()) {
        }
        // The first menu item followed by the confirm dialog's negative button is the path that
        // must leave the conversation's history empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((com.galveza.view.AlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002").isEmpty());
    }

    /** Taps the link or mention that starts at this text. */
    private static void tapText(TextView view, String text) {
        // The match must start inside a clickable span. getSpans looks at its first character, and
        // [0] takes the first ClickableSpan found there.
        int at = view.getText().toString().indexOf(text);
        ((android.text.Spanned) view.getText()).getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(view);
    }

    /**
     * Depth-first pre-order search that checks the view itself before its children and returns the
     * first match, or null when nothing in the tree matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
