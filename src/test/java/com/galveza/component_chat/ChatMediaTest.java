/*
 * Exercises chat bubbles and their actions under Robolectric, with the Rong IM client signed in as
 * im0000001. Most tests feed an incoming message from im0000002 into the IM store, open the
 * private chat and lay out its list to reach a row. They then click or long-press inside that row,
 * reading the long-press actions back as the items of the latest AlertDialog. Results are checked
 * in the views, in the intents the chat starts and in the history the IM client stores for the
 * conversation.
 */
package com.galveza.component_chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.altano.activity.SealAppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.altano.appresource.entity.QYSightMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.VoiceMessage;
import io.rong.sight.player.PlaybackVideoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Media messages in the chat, with the bubbles SealAppContext registers: a received voice
 * message shows its length and the unread dot; played, it is marked listened in the IM store.
 * A received short video opens the sight player, which fetches it and plays it. The chat's "+"
 * board (SealExtensionModule): "图片" opens the picker for up to 9, and each picture
 * picked is sent as a full-size image message. A long press on a bubble opens its actions;
 * a recall or delete from them shows in the open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @Before
    public void signIn() {
        // Logs out first, so a connection from an earlier test does not carry over before the
        // bubbles are registered and the user connects again.
        RongIM.getInstance().logout();
        SealAppContext.init(RuntimeEnvironment.getApplication());
        // Every user id resolves to the name "张三", which is why the quote tip reads "张三: 明天出差".
        RongIM.setUserInfoProvider(userId -> new UserInfo(userId, "张三", null), true);
        RongIM.connect("standin-token:im0000001", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the private chat with im0000002 after it sent this content; returns the message's row. */
    private View receivedRow(ChatDetailActivity[] chatOut, MessageContent content) {
        Message incoming = Message.obtain("im0000002", Conversation.ConversationType.PRIVATE, content);
        incoming.setSenderUserId("im0000002");
        // The message enters the store before the chat opens, so it is already the last item in
        // the list when the activity is built.
        RongIMClient.getInstance().receiveMessage(incoming);
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), "im0000002", "张三");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        // The built activity is handed back through the one-element array, because the method
        // already returns the row.
        chatOut[0] = chat;
        RecyclerView list = chat.findViewById(R.id.chat_detail_list);
        // The last adapter position holds the newest message, the one just received.
        return row(list, list.getAdapter().getItemCount() - 1);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only on layout, so the list is measured and laid out
        // at 1080×1920 first. A position outside the laid-out rows has no holder, and the call
        // below then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aPlayedVoiceMessageIsMarkedListened() {
        ChatDetailActivity[] chat = new ChatDetailActivity[1];
        View row = receivedRow(chat, VoiceMessage.obtain(Uri.parse("file:///sdcard/voice/1.amr"), 5));
        // The duration 5 given to VoiceMessage.obtain is shown as 5".
        assertEquals("5\"", ((android.widget.TextView) row.findViewById(R.id.rc_right)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rc_voice_unread).getVisibility());

        View clickable = row.findViewById(R.id.rc_voice_unread);
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();

        assertEquals(View.GONE, row.findViewById(R.id.rc_voice_unread).getVisibility());
        // Reads the stored message back to check the listened flag kept by the IM store, not only
        // the hidden dot.
        Message stored = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002").get(0);
        assertTrue(stored.getReceivedStatus().isListened());
    }

    @Test
    public void aReceivedShortVideoOpensThePlayerWhichFetchesIt() {
        Intent play = tapReceivedShortVideo();
        assertEquals(QYSightPlayerActivity.class.getName(), play.getComponent().getClassName());
        QYSightPlayerActivity player = Robolectric.buildActivity(QYSightPlayerActivity.class, play).setup().get();
        // Lets the player finish the work it posted during set-up before the fragment is looked
        // up.
        ShadowLooper.idleMainLooper();
        PlaybackVideoFragment video = (PlaybackVideoFragment) player.getFragmentManager().findFragmentById(R.id.container);
        assertNotNull(video);
        // The player is given the message's remote URL, and its download overlay stays hidden.
        assertEquals("http://localhost/files/clip.mp4", video.getVideoPath());
        assertEquals(View.GONE, player.findViewById(R.id.rl_sight_download).getVisibility());
    }

    /** Reopened while the row still shows the progress of a download begun by an earlier, closed player. */
    @Test
    public void aPlayerOpenedWhileTheRowShowsDownloadProgressStillPlays() {
        // Adds a "Progress" of 40 to the same intent, as a row in the middle of a download would
        // pass. The player must still add its fragment and keep the download overlay hidden.
        Intent play = tapReceivedShortVideo().putExtra("Progress", 40);
        QYSightPlayerActivity player = Robolectric.buildActivity(QYSightPlayerActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(player.getFragmentManager().findFragmentById(R.id.container));
        assertEquals(View.GONE, player.findViewById(R.id.rl_sight_download).getVisibility());
    }

    /** Taps a short video received from im0000002 in the open chat; returns the intent that opens the player. */
    private Intent tapReceivedShortVideo() {
        QYSightMessage sight = new QYSightMessage();
        sight.setMediaUrl(Uri.parse("http://localhost/files/clip.mp4"));
        sight.setDuration(8);
        ChatDetailActivity[] chat = new ChatDetailActivity[1];
        View row = receivedRow(chat, sight);
        View clickable = row.findViewById(R.id.rc_sight_thumb);
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();
        // Reads the intent from the chat activity rather than the application, since the tap in
        // the chat starts the player.
        return shadowOf(chat[0]).getNextStartedActivity();
    }

    /** A long press on a received voice, picture or text bubble opens its actions; a text's "引用" fills the quote tip. */
    @Test
    public void aLongPressOnAVoicePictureOrTextBubbleOpensItsActions() {
        ChatDetailActivity[] chat = new ChatDetailActivity[1];
        // Each call receives another message and opens the chat again. A voice bubble offers
        // forward and delete, a picture adds share and save, and a text adds copy and quote.
        assertEquals("[转发, 删除]", longPressMenu(receivedRow(chat, VoiceMessage.obtain(Uri.parse("file:///sdcard/voice/1.amr"), 5))));
        assertEquals("[转发, 分享, 保存, 删除]", longPressMenu(receivedRow(chat, io.rong.message.ImageMessage.obtain(Uri.parse("http://localhost/files/a.jpg"), null))));
        assertEquals("[转发, 复制, 引用, 删除]", longPressMenu(receivedRow(chat, io.rong.message.TextMessage.obtain("明天出差"))));
        // Item 2 of the text menu [转发, 复制, 引用, 删除] is 引用; the quote tip of the last opened chat
        // then shows the sender's name and the text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("张三: 明天出差", ((android.widget.TextView) chat[0].findViewById(R.id.chat_detail_quote)).getText().toString());
    }

    /** A text sent here and recalled from its menu shows the recall notice in its place; a picture deleted from its menu leaves the open chat. */
    @Test
    public void aRecalledTextShowsTheNoticeAndADeletedPictureLeavesTheOpenChat() {
        ChatDetailActivity[] chat = new ChatDetailActivity[1];
        // The received picture takes position 0, and the text sent from the input below takes
        // position 1.
        receivedRow(chat, io.rong.message.ImageMessage.obtain(Uri.parse("http://localhost/files/a.jpg"), null));
        ((android.widget.EditText) chat[0].findViewById(R.id.chat_detail_input)).setText("明天出差");
        chat[0].findViewById(R.id.chat_detail_send).performClick();
        // Lets the posted send work finish before the rows are read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = chat[0].findViewById(R.id.chat_detail_list);

        // Only the sent text offers 撤回, at index 4, which the next line clicks.
        assertEquals("[转发, 复制, 引用, 删除, 撤回]", longPressMenu(row(list, 1)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // After the recall, the same position holds the notice in place of the text.
        View notice = ((android.view.ViewGroup) row(list, 1).findViewById(R.id.rc_content)).getChildAt(0);
        assertEquals("你撤回了一条消息", ((android.widget.TextView) notice).getText().toString());

        longPressMenu(row(list, 0));
        // Item 3 of the picture menu [转发, 分享, 保存, 删除] is 删除, which opens a further confirmation
        // dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ((com.galveza.view.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getNegativeButton().performClick();
        // After the confirmation's negative button is clicked, only the recall notice row remains.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Long-presses the first child of the bubble's content area and returns the latest dialog's
     * items as Arrays.toString, for example "[转发, 删除]".
     */
    private static String longPressMenu(View row) {
        ((android.view.ViewGroup) row.findViewById(R.id.rc_content)).getChildAt(0).performLongClick();
        return java.util.Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void picturesPickedFromThePlusBoardAreSentAsImages() {
        ChatDetailActivity[] chat = new ChatDetailActivity[1];
        // The received text only serves to open the chat with im0000002.
        receivedRow(chat, io.rong.message.TextMessage.obtain("发张图"));
        android.view.ViewGroup board = chat[0].findViewById(R.id.chat_detail_extension);
        View album = null;
        // Looks for the board entry whose text is 图片; every child is cast to TextView, so the
        // board must hold only text views.
        for (int i = 0; i < board.getChildCount(); i++) {
            if ("图片".contentEquals(((android.widget.TextView) board.getChildAt(i)).getText())) album = board.getChildAt(i);
        }
        assertNotNull(album);
        album.performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(chat[0]).getNextStartedActivityForResult();
        assertEquals(ChoosePictureActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is asked for at most 9 pictures through the "max" extra.
        assertEquals(9, picker.intent.getIntExtra("max", 0));
        java.util.ArrayList<String> paths = new java.util.ArrayList<>(java.util.Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        // Returns two picked paths under the "data" extra, as the picker would.
        shadowOf(chat[0]).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));

        java.util.List<Message> history = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "im0000002");
        // Three messages are expected: the received text plus one image for each of the two paths.
        assertEquals(3, history.size());
        io.rong.message.ImageMessage first = (io.rong.message.ImageMessage) history.get(1).getContent();
        assertEquals("file:///sdcard/DCIM/a.jpg", first.getLocalUri().toString());
        assertTrue(first.isFull());
        // The second image is the last one stored, and it was sent, not received.
        assertEquals(Message.MessageDirection.SEND, history.get(2).getMessageDirection());
    }
}
