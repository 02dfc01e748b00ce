/*
 * Walks a text message through forwarding. The text is first sent into one private chat, and the
 * first item of its long-press menu starts the forward screen. The test waits for the colleague
 * list loaded from the StandIn server, finds the nested list of colleagues, taps the only
 * colleague and confirms the dialog. It then waits for the text to appear in that colleague's
 * private chat history. Each test begins with signIn, which logs out, reconnects as im0000001 and
 * registers the contact and user-info answers.
 */
package com.galveza.component_chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.altano.standin.StandIn;
import com.galveza.view.AlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A text's long-press menu "转发" opens the forward screen; its A–Z
 * colleague list comes from api2/contacts/appcontacts; picking a colleague and confirming looks up
 * the colleague's IM id and sends the text into that private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void signIn() {
        StandIn.clear();
        // Logging out before connecting makes each test sign in anew as im0000001.
        RongIM.getInstance().logout();
        // The provider answers every user id with the same name and no portrait.
        RongIM.setUserInfoProvider(userId -> new UserInfo(userId, "张三", null), true);
        RongIM.connect("standin-token:im0000001", null);
        // The contacts answer has no recent entries and one letter group, L, holding one
        // colleague: u2, with IM id im0000002.
        StandIn.answer("GET", "/api2/contacts/appcontacts", 200, "{\"status\":1200,\"result\":{\"recent\":[],\"allUsers\":["
                + "{\"letter\":\"L\",\"count\":1,\"list\":[{\"userId\":\"u2\",\"imUserId\":\"im0000002\",\"realName\":\"李四\"}]}]}}");
        // The user-info lookup maps u2 to im0000002, the id under which the forwarded text must
        // land.
        StandIn.answer("GET", "/api2/im/userinfo", 200, "{\"userid\":\"u2\",\"username\":\"李四\",\"imuserid\":\"im0000002\"}");
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aTextIsForwardedToAColleaguePickedFromTheList() {
        // The text is sent into a different chat, im0000003, so a message later found under
        // im0000002 can only come from the forward.
        Message text = RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "im0000003",
                TextMessage.obtain("周五交周报"), null, null, null);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageActionPopUtils.showTextMessageOperation(chat, "im0000003", text);
        // Item 0 of the long-press menu is taken as the forward entry, so the test depends on the
        // menu's order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageForwardActivity.class.getName(), forward.getComponent().getClassName());
        MessageForwardActivity screen = Robolectric.buildActivity(MessageForwardActivity.class, forward).setup().get();
        RecyclerView list = screen.findViewById(R.id.fragment_colleague_rcv);
        // The list is filled asynchronously from the contacts answer, so the test waits until the
        // adapter is set and holds more than two items.
        StandIn.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, Duration.ofSeconds(10));

        // The outer list mixes item types, and only an item with the inner rcv list holds
        // colleagues. The loop keeps the last such position; if none exists, members stays -1 and
        // binding it fails.
        int members = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (bound(list, i).itemView.findViewById(R.id.rcv) != null) members = i;
        }
        RecyclerView people = bound(list, members).itemView.findViewById(R.id.rcv);
        // Position 0 of the inner list is the only colleague, u2.
        View lisi = bound(people, 0).itemView;
        lisi.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getNegativeButton().performClick();

        // The forward sends only after the colleague's IM id is looked up, so the test waits for
        // exactly one message in im0000002's private history.
        StandIn.runUntil(() -> RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002").size() == 1,
                Duration.ofSeconds(10));
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002");
        assertEquals(1, sent.size());
        assertEquals("周五交周报", ((TextMessage) sent.get(0).getContent()).getContent());
    }
}
