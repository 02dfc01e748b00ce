package com.altano.appresource.entity.event;

import android.content.Context;

/**
 * Asks the chat module to act: refresh the user's card (with the user id) or the push language.
 */
public class ChatActionEvent {

    public static final int CHAT_ACTION_UPDATE_USER = 1;
    public static final int CHAT_ACTION_UPDATE_PUSH_LANGUAGE = 2;

    private Context context;
    private final int action;
    private String userId;

    /**
     * Leaves context and userId null, so receivers can use it only for actions that need neither.
     */
    public ChatActionEvent(int action) {
        this.action = action;
    }

    public ChatActionEvent(Context context, int action, String userId) {
        this.context = context;
        this.action = action;
        this.userId = userId;
    }

    public Context getContext() {
        return context;
    }

    public int getAction() {
        return action;
    }

    public String getUserId() {
        return userId;
    }
}
