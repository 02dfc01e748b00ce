/*
 * Lists either the file messages or the image and GIF messages of one conversation, built once in
 * onCreate from the whole local history and not reloaded afterwards. The history is reversed, then
 * each matching message becomes a ChatRowAdapter.Row. A row holds a caption, the sent time
 * formatted to the minute, and the file's or picture's location, preferring the remote one.
 * Tapping a row hands a Uri item to whatever app on the device can view it.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

/**
 * The files ("file") or the images and GIFs ("image") sent in one conversation (extras targetId,
 * conversationType, type), newest first; a row opens the file or image with the viewer the
 * device has for it.
 */
public class FileImageHistoryActivity extends IMBaseActivity {
    /**
     * These are the values of the "type" extra, which MessageSearchActivity.openHistory passes in.
     */
    public static final String TYPE_FILE = "file";
    public static final String TYPE_IMAGE = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other "type", including a missing extra, leaves images false, so the screen falls
        // back to the file list.
        final boolean images = TYPE_IMAGE.equals(getIntent().getStringExtra("type"));
        setContentView(R.layout.chat_activity_list, images ? "图片" : "文件");
        // Without the extra, the conversation type is built from the int 1.
        Conversation.ConversationType type = Conversation.ConversationType.setValue(getIntent().getIntExtra("conversationType", 1));
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(type, getIntent().getStringExtra("targetId"));
        // The list is reversed in place, so rows are listed in the opposite order to the returned
        // history.
        Collections.reverse(history);
        List<ChatRowAdapter.Row> rows = new ArrayList<>();
        // One formatter serves every row, and it drops seconds, so two files sent within the same
        // minute show the same time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (Message message : history) {
            String when = format.format(new Date(message.getSentTime()));
            if (!images && message.getContent() instanceof FileMessage) {
                FileMessage file = (FileMessage) message.getContent();
                // The click handler only acts on items that are Uri instances, so a row whose item
                // is null or some other type does nothing when tapped.
                rows.add(new ChatRowAdapter.Row(file.getName(), when, file.getFileUrl() != null ? file.getFileUrl() : file.getLocalPath()));
            } else if (images && message.getContent() instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) message.getContent();
                // Images and GIFs carry no file name, so each gets a fixed caption instead.
                rows.add(new ChatRowAdapter.Row("图片", when, image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri()));
            } else if (images && message.getContent() instanceof GIFMessage) {
                GIFMessage gif = (GIFMessage) message.getContent();
                rows.add(new ChatRowAdapter.Row("GIF", when, gif.getRemoteUri() != null ? gif.getRemoteUri() : gif.getLocalUri()));
            }
        }
        // The empty view is shown only when no message of the chosen kind exists.
        findViewById(R.id.chat_list_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ChatRowAdapter adapter = new ChatRowAdapter(rows);
        adapter.setOnRowClickListener((row, position) -> {
            if (row.item instanceof Uri) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // Files use the wildcard type so any viewer may offer itself, while images are
                // limited to image viewers.
                viewIntent.setDataAndType((Uri) row.item, images ? "image/*" : "*/*");
                // This flag lets the chosen viewer read a content Uri owned by this app.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(viewIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    showToast("没有可以打开的应用");
                }
            }
        });
        ((AYSwipeRecyclerView) findViewById(R.id.chat_list)).setAdapter(adapter);
    }
}
