/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** IMKit's event-bus events that the app posts or listens for. */
public class Event {
    public static class AudioListenedEvent {
        private final Message message;

        public AudioListenedEvent(Message message) { this.message = message; }

        public Message getMessage() { return message; }
    }

    public static class PlayAudioEvent {
        public int messageId;
        public boolean continuously;

        public static PlayAudioEvent obtain() { return new PlayAudioEvent(); }
    }

    public static class changeDestructionReadTimeEvent {
        public Message message;

        public changeDestructionReadTimeEvent(Message message) { this.message = message; }
    }

    public static class RemoteMessageRecallEvent {
        private final int messageId;

        public RemoteMessageRecallEvent(int messageId) { this.messageId = messageId; }

        public int getMessageId() { return messageId; }
    }

    public static class MessageDeleteEvent {
        private final int[] messageIds;

        public MessageDeleteEvent(int... messageIds) { this.messageIds = messageIds; }

        public int[] getMessageIds() { return messageIds; }
    }

    /** Posted by RongIM.recallMessage once the message is recalled: the stored message now holds the notice. */
    public static class MessageRecallEvent {
        private final int messageId;

        public MessageRecallEvent(int messageId) { this.messageId = messageId; }
    }
}
