package com.galveza.component_chat.core;

import android.content.Context;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * A screen that handles the IM clicks itself: SealAppContext hands them to the top activity when it
 * implements this. Each method returns true when it handled the click.
 */
public interface RongCloudListener {
    /**
     * Returning false reports the click as not handled, which leaves it to the caller's own
     * handling.
     */
    boolean onConversationClick(Context context, View view, UIConversation uiConversation);

    boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

    boolean onMessageClick(Context context, View view, Message message);

    boolean onMessageLinkClick(Context context, String url);

    boolean onMessageLongClick(Context context, View view, Message message);
}
