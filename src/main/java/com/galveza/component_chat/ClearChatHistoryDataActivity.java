/*
 * Asks for confirmation, then fetches the private, group and discussion conversations and clears
 * the messages of each one; the button is disabled once this is done.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.view.View;

import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * "清空聊天记录": after a confirmation, deletes the messages of every private chat, group and
 * discussion on this device (the conversations stay, empty).
 */
public class ClearChatHistoryDataActivity extends IMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_clear_history, "清空聊天记录");
        findViewById(R.id.chat_clear_history).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        final AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage("将清空所有个人和群的聊天记录，且无法恢复");
        dialog.setNegativeButton("取消", v -> dialog.dismiss());
        dialog.setPositiveButton("清空", v -> {
            dialog.dismiss();
            clearAll();
        });
    }

    /**
     * Each clear is started with no callback, so the success toast means the clears were issued,
     * not that each one finished. If the conversations cannot be listed, nothing is cleared.
     */
    void clearAll() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation c : conversations) {
                    RongIM.getInstance().clearMessages(c.getConversationType(), c.getTargetId(), null);
                }
                ToastUtil.getInstance().showToast("已清空", ToastUtil.TOAST_TYPE.SUCCESS);
                // Disabled after success, so the clear cannot be started again from this screen
                // instance.
                findViewById(R.id.chat_clear_history).setEnabled(false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastUtil.getInstance().showToast("清空失败", ToastUtil.TOAST_TYPE.ERROR);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION);
    }
}
