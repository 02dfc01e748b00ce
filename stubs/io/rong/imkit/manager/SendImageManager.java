/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.manager;

import io.rong.imlib.model.Conversation;

/** Queues image sends; the stand-in sends at once, so there is nothing to cancel. */
public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() { return INSTANCE; }

    public void cancelSendingImage(Conversation.ConversationType type, String targetId, int messageId) {
    }
}
