/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** A message as a chat list row holds it: the message plus display state. */
public class UIMessage {
    /** Set on the voice message that plays next when continuous playback goes on. */
    public boolean continuePlayAudio;
    private Message message;
    private boolean listening;
    private int progress;
    private UserInfo userInfo;

    public static UIMessage obtain(Message message) {
        UIMessage m = new UIMessage();
        m.message = message;
        return m;
    }

    public Message getMessage() { return message; }
    public void setMessage(Message message) { this.message = message; }
    public boolean isListening() { return listening; }
    public void setListening(boolean listening) { this.listening = listening; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public Conversation.ConversationType getConversationType() { return message.getConversationType(); }
    public String getTargetId() { return message.getTargetId(); }
    public int getMessageId() { return message.getMessageId(); }
    public Message.MessageDirection getMessageDirection() { return message.getMessageDirection(); }
    public String getSenderUserId() { return message.getSenderUserId(); }
    public Message.ReceivedStatus getReceivedStatus() { return message.getReceivedStatus(); }
    public Message.SentStatus getSentStatus() { return message.getSentStatus(); }
    public void setSentStatus(Message.SentStatus status) { message.setSentStatus(status); }
    public long getSentTime() { return message.getSentTime(); }
    public long getReceivedTime() { return message.getReceivedTime(); }
    public String getObjectName() { return message.getObjectName(); }
    public MessageContent getContent() { return message.getContent(); }
    public void setContent(MessageContent content) { message.setContent(content); }
    public String getExtra() { return message.getExtra(); }
    public void setExtra(String extra) { message.setExtra(extra); }
    public String getUId() { return message.getUId(); }
}
