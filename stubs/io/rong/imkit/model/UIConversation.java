/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/** A conversation as the conversation list shows it. */
public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String conversationTargetId;
    private String uiConversationTitle;
    private CharSequence conversationContent;
    private MessageContent messageContent;
    private int unReadMessageCount;
    private boolean isTop;
    private long uiConversationTime;
    private Conversation.ConversationNotificationStatus notificationStatus;

    /**
     * This stub's obtain leaves conversationContent null, so getConversationContent returns null
     * until setConversationContent is called; IMKit's own UIConversation builds that summary from
     * the conversation's latest message.
     */
    public static UIConversation obtain(Conversation c, String title) {
        UIConversation u = new UIConversation();
        u.conversationType = c.getConversationType();
        u.conversationTargetId = c.getTargetId();
        u.uiConversationTitle = title;
        u.messageContent = c.getLatestMessage();
        u.unReadMessageCount = c.getUnreadMessageCount();
        u.isTop = c.isTop();
        u.uiConversationTime = c.getSentTime();
        u.notificationStatus = c.getNotificationStatus();
        return u;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }
    public String getConversationTargetId() { return conversationTargetId; }
    public String getUIConversationTitle() { return uiConversationTitle; }
    public void setUIConversationTitle(String title) { this.uiConversationTitle = title; }
    public CharSequence getConversationContent() { return conversationContent; }
    public void setConversationContent(CharSequence content) { this.conversationContent = content; }
    public MessageContent getMessageContent() { return messageContent; }
    public int getUnReadMessageCount() { return unReadMessageCount; }
    public boolean isTop() { return isTop; }
    public long getUIConversationTime() { return uiConversationTime; }
    public Conversation.ConversationNotificationStatus getNotificationStatus() { return notificationStatus; }
}
