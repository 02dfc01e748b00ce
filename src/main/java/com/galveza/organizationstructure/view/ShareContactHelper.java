/*
 * Picks the message text with textOf, checks the target and the text, and sends a TextMessage
 * through RongIM. The outcome reaches the caller only through the handler, so the handler must be
 * non-null.
 */
package com.galveza.organizationstructure.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.altano.appresource.entity.ShareMsgEntity;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 把分享的内容作为一条聊天消息发给某人或某群：发出的是分享的文字（没有文字时用标题）。
 * 结果经 handler 报回：what 为 1 表示已发出，0 表示失败。
 */
public final class ShareContactHelper {

    private ShareContactHelper() {
    }

    public static void shareToUser(Activity activity, String targetId, String name, ShareMsgEntity entity,
                                   Handler handler, Conversation.ConversationType type, boolean isUser) {
        // Passes every argument through to share unchanged.
        share(activity, targetId, name, entity, handler, type, isUser);
    }

    public static void share(Activity activity, String targetId, String name, final ShareMsgEntity entity,
                             final Handler handler, Conversation.ConversationType type, boolean isUser) {
        String text = textOf(entity);
        // A null or empty target, or empty text, reports 0 at once without sending anything.
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(text)) {
            handler.sendEmptyMessage(0);
            return;
        }
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
        // Null push content and push data; onAttached does nothing, so only the final success or
        // error reaches the handler.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    /** 要发的文字：分享的正文，没有时用标题。 */
    static String textOf(ShareMsgEntity entity) {
        if (entity == null) {
            return null;
        }
        // Text "" with title "Report" gives "Report". A null entity gives null, which share treats
        // as empty and reports as 0.
        return TextUtils.isEmpty(entity.getmText()) ? entity.getmTitle() : entity.getmText();
    }
}
