/*
 * Lists the recent private, group and discussion conversations and acts on a tapped one. It either
 * returns the conversation to a caller that started the screen for a result without an entity, or
 * confirms and then builds the ShareMessageAction that fits the entity's type and sends to the
 * conversation's target. Rows are filled once, asynchronously, from the conversation-list
 * callback. Each row keeps its Conversation as its item, so the tap handler can cast it back. Send
 * outcomes come back through resultHandler on the main thread.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.altano.appresource.config.ShareMessageAction;
import com.altano.appresource.entity.ShareMsgEntity;
import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.FileMessage;

/**
 * "选择聊天": forwards a shared item (extra "entity", a ShareMsgEntity: 0/9 an image, 1 a text,
 * 4 a file, 6 a link title and url) into one of the recent conversations; a tap asks to confirm,
 * then sends it through ShareMessageAction, which closes the screen once sent. Started for a result
 * with no entity (the @-member picker), a tap hands the conversation back instead.
 */
public class ChatAddressListActivity extends IMBaseActivity {
    /**
     * Backs the adapter directly: rows are appended in the callback and then the adapter is
     * notified.
     */
    private final List<ChatRowAdapter.Row> rows = new ArrayList<>();
    /**
     * Null when the screen is opened without an "entity" extra.
     */
    private ShareMsgEntity entity;

    /**
     * Bound to the main looper, so ShareMessageAction can post its outcome from any thread. A what
     * of 1 means sent; any other value means failed.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.getInstance().showToast("发送成功", ToastUtil.TOAST_TYPE.SUCCESS);
            } else {
                ToastUtil.getInstance().showToast("发送失败", ToastUtil.TOAST_TYPE.ERROR);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_list, "选择聊天");
        entity = getIntent().getParcelableExtra("entity");
        AYSwipeRecyclerView list = findViewById(R.id.chat_list);
        ChatRowAdapter adapter = new ChatRowAdapter(rows);
        adapter.setOnRowClickListener((row, position) -> confirm((Conversation) row.item));
        list.setAdapter(adapter);
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    // Conversations without a title are shown by their target id. The same
                    // fallback is used for the returned name and the dialog text.
                    rows.add(new ChatRowAdapter.Row(TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getTargetId() : conversation.getConversationTitle(), null, conversation));
                }
                // With no conversations, the empty view replaces the list.
                findViewById(R.id.chat_list_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failed query leaves rows empty, so only the empty view shows.
                findViewById(R.id.chat_list_empty).setVisibility(View.VISIBLE);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION);
    }

    private void confirm(final Conversation conversation) {
        // getCallingActivity is non-null only when the screen was started for a result, so a plain
        // launch without an entity falls through to the warning instead.
        if (entity == null && getCallingActivity() != null) {
            // 选人（@ 的“从角色选择”）时不转发：把点中的会话带回调用方。
            setResult(RESULT_OK, new Intent().putExtra("targetId", conversation.getTargetId()).putExtra("name",
                    TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getTargetId() : conversation.getConversationTitle()));
            finish();
            return;
        }
        if (entity == null) {
            ToastUtil.getInstance().showToast("没有可发送的内容", ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage("发送给：" + (TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getTargetId() : conversation.getConversationTitle()));
        dialog.setNegativeButton("取消", v -> dialog.dismiss());
        dialog.setPositiveButton("发送", v -> {
            dialog.dismiss();
            share(conversation);
        });
    }

    /** The ShareMessageAction that sends the entity's kind of content. */
    void share(Conversation conversation) {
        Conversation.ConversationType type = conversation.getConversationType();
        ShareMessageAction action;
        // Types 0 and 9 send the image URI, and 4 needs a FileMessage as the share object. Type 6
        // joins title and text with a newline, e.g. title "A" and text "B" become "A\nB", or sends
        // the text alone when the title is empty. Every other type, 1 included, sends the text.
        switch (entity.getmType()) {
            case 0:
            case 9:
                action = new ShareMessageAction(this, resultHandler, type, entity.getmImageUri());
                break;
            case 4:
                // Without a FileMessage nothing is sent and the screen stays open.
                if (!(entity.getShareObject() instanceof FileMessage)) {
                    ToastUtil.getInstance().showToast("文件不存在", ToastUtil.TOAST_TYPE.ERROR);
                    return;
                }
                action = new ShareMessageAction(this, resultHandler, type, (FileMessage) entity.getShareObject());
                break;
            case 6:
                action = new ShareMessageAction(this, resultHandler, type,
                        TextUtils.isEmpty(entity.getmTitle()) ? entity.getmText() : entity.getmTitle() + "\n" + entity.getmText());
                break;
            default:
                action = new ShareMessageAction(this, resultHandler, type, entity.getmText());
                break;
        }
        // The conversation type was already given to the action's constructor; the target id picks
        // the receiver.
        action.rongRunnable(conversation.getTargetId());
    }
}
