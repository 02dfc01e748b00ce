/*
 * Opens the chat module's screens through ChatServiceUtil and ChatPagerRouter the way callers
 * outside the module do. Each test then drives the screen and checks the effect in the IM history,
 * the notification settings or the started intent. Every test starts with a cleared StandIn server
 * and a signed-out, reconnected client, and seeds conversations with send. started turns the last
 * queued intent into a built activity of the expected class. row, title and count read
 * AYSwipeRecyclerView lists through their adapters, and confirm presses the latest dialog's
 * positive button.
 */
package com.galveza.component_chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.view.SearchSuperView;
import com.altano.standin.StandIn;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.view.AlertDialog;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The /chat route table's screens opened as other parts open them (ChatServiceUtil, the chat
 * provider), on the IM stand-in and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoutesTest {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void signIn() {
        // The server is cleared before signing in, so the new session only ever sees this test's
        // answers.
        StandIn.clear();
        RongIM.getInstance().logout();
        RongIM.setUserInfoProvider(userId -> new UserInfo(userId, "张三", null), true);
        RongIM.connect("standin-token:im0000001", null);
    }

    private static Message send(String targetId, io.rong.imlib.model.MessageContent content) {
        // Sends as the signed-in user into a private chat with no extras or callbacks. Each call
        // adds one message to that target's history.
        return RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, content, null, null, null);
    }

    private static <T extends Activity> T started(Class<T> type) {
        // Idling first delivers any navigation posted to the main looper. The two assertions then
        // make a wrong or missing route fail here, before the activity is built.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at position, made and bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = ((AYSwipeRecyclerView) screen.findViewById(listId)).getRecyclerView();
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding through the adapter works for any position, including one that
        // would be off screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.chat_row_title)).getText().toString();
    }

    private static int count(Activity screen, int listId) {
        return ((AYSwipeRecyclerView) screen.findViewById(listId)).getRecyclerView().getAdapter().getItemCount();
    }

    private static void confirm() {
        // The cast requires the latest dialog to be com.galveza.view.AlertDialog. Idling after the
        // click lets the confirmed action run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theChatProviderOpensAGroupChat() {
        ChatServiceUtil.getChatApiService().startGroupChat("PR_1");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A group chat opens as a URI intent whose path is /conversation/group and whose targetId
        // query is the group id.
        assertEquals("/conversation/group", chat.getData().getPath());
        assertEquals("PR_1", chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void aSharedLinkIsForwardedIntoThePickedConversation() {
        // Seeding one message gives the conversation picker a row to show.
        send("im0000002", TextMessage.obtain("你好"));
        ShareMsgEntity link = new ShareMsgEntity();
        link.setmType(6);
        link.setmTitle("季度报表");
        link.setmText("http://localhost/report/1");
        ChatServiceUtil.navigateChatAddress(null, link, null, null, null, null, null, null, true, null, null, null);
        ChatAddressListActivity screen = started(ChatAddressListActivity.class);
        View first = row(screen, R.id.chat_list, 0);
        // The only conversation is with im0000002, and its title comes from the user info
        // provider.
        assertEquals("张三", title(first));

        // Picking the row asks for confirmation, and the screen finishes once the forward is done.
        first.performClick();
        confirm();
        StandIn.runUntil(screen::isFinishing, Duration.ofSeconds(5));
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002");
        assertEquals(2, history.size());
        // History holds two messages: the seed, then the link sent as one text made of its title,
        // a newline and its URL.
        assertEquals("季度报表\nhttp://localhost/report/1", ((TextMessage) history.get(1).getContent()).getContent());
    }

    @Test
    public void messageSearchFindsATextAndItsFileTipListsTheFiles() {
        send("im0000002", TextMessage.obtain("季度报表已上传"));
        send("im0000002", TextMessage.obtain("明天见"));
        FileMessage file = FileMessage.obtain(Uri.parse("file:///sdcard/report.pdf"));
        file.setName("report.pdf");
        send("im0000002", file);

        ChatServiceUtil.navigateMessageSearch("im0000002", "张三", "e1", Conversation.ConversationType.PRIVATE.getValue(), false);
        MessageSearchActivity search = started(MessageSearchActivity.class);
        ((SearchSuperView) search.findViewById(R.id.search)).editText.setText("报表");
        // "报表" matches only the first text; neither "明天见" nor the file is listed.
        assertEquals(1, count(search, R.id.activity_ayprivate_search_listview));
        assertEquals("季度报表已上传", title(row(search, R.id.activity_ayprivate_search_listview, 0)));

        // tip_file switches from text search to the conversation's files, and only the file
        // message is listed, by name.
        search.findViewById(R.id.tip_file).performClick();
        Intent files = shadowOf(search).getNextStartedActivity();
        FileImageHistoryActivity history = Robolectric.buildActivity(FileImageHistoryActivity.class, files).setup().get();
        assertEquals(1, count(history, R.id.chat_list));
        assertEquals("report.pdf", title(row(history, R.id.chat_list, 0)));
    }

    @Test
    public void chatSettingsClearTheHistoryOfEveryConversation() {
        send("im0000002", TextMessage.obtain("一"));
        // Seeds two separate conversations so the clear can be shown to cover both.
        send("im0000003", TextMessage.obtain("二"));
        ChatServiceUtil.navigateConversationSettingPage();
        ConversationSettingActivity settings = started(ConversationSettingActivity.class);
        // Row 1 of the settings list is the entry that opens ClearChatHistoryDataActivity.
        row(settings, R.id.chat_list, 1).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ClearChatHistoryDataActivity.class.getName(), next.getComponent().getClassName());
        ClearChatHistoryDataActivity clear = Robolectric.buildActivity(ClearChatHistoryDataActivity.class, next).setup().get();
        clear.findViewById(R.id.chat_clear_history).performClick();
        confirm();
        // Both conversations are empty after the confirmation, not just one.
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002").isEmpty());
        assertTrue(RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000003").isEmpty());
    }

    @Test
    public void turningNoticesOffSetsAllDayQuietHours() {
        ChatServiceUtil.navigatePushSettingPage();
        PushSettingActivity screen = started(PushSettingActivity.class);
        SwitchCompat notices = screen.findViewById(R.id.chat_push_switch);
        // Notices start switched on.
        assertTrue(notices.isChecked());
        notices.setChecked(false);
        final int[] span = {0};
        // span is read right after this call, so the check requires the callback to have run by
        // then.
        RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                span[0] = spanMinutes;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // 1439 minutes is 24 × 60 − 1, meaning quiet hours cover the whole day.
        assertEquals(1439, span[0]);
    }

    @Test
    public void favouritesListTheServersMessages() {
        // One favourite whose objectName is RC:FileMsg and whose content carries only a name.
        StandIn.answer("GET", "/api2/chat/favorite", 200, "{\"status\":200,\"result\":[{\"favMsgUid\":\"f1\",\"objectName\":\"RC:FileMsg\","
                + "\"content\":{\"name\":\"合同.pdf\"},\"senderName\":\"李四\",\"createdAt\":\"2026-12-01\"}]}");
        ChatServiceUtil.navigateFavoriteMsg();
        FavoriteMsgActivity screen = started(FavoriteMsgActivity.class);
        StandIn.runUntil(() -> count(screen, R.id.chat_list) == 1, Duration.ofSeconds(10));
        // A file favourite's title is "[文件] " (file) followed by the file's name.
        assertEquals("[文件] 合同.pdf", title(row(screen, R.id.chat_list, 0)));
    }

    /** A Flutter page's "native_turn_file" forwards its file into the conversation picked. */
    @Test
    public void aFileFromFlutterIsForwardedIntoThePickedConversation() {
        send("im0000002", TextMessage.obtain("你好"));
        // fileSize arrives as the JSON string "2048" and ends up as the numeric size 2048 on the
        // sent FileMessage.
        com.galveza.component_chat.utils.ChatPagerRouter.flutterOpenNative(RuntimeEnvironment.getApplication(), "native_turn_file",
                "{\"fileUrl\":\"http://localhost/files/plan.pdf\",\"fileName\":\"plan.pdf\",\"fileSize\":\"2048\"}");
        ChatAddressListActivity screen = started(ChatAddressListActivity.class);
        row(screen, R.id.chat_list, 0).performClick();
        confirm();
        StandIn.runUntil(screen::isFinishing, Duration.ofSeconds(5));
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002");
        // History holds two messages: the seed, then the forwarded file message.
        assertEquals(2, history.size());
        FileMessage sent = (FileMessage) history.get(1).getContent();
        assertEquals("plan.pdf", sent.getName());
        assertEquals(2048, sent.getSize());
    }
}
