/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient, 2.x API). No registry serves the
 * SDK and its native library can't run on the JVM, so this client does the work locally, in memory:
 * connect() accepts the tokens that the stand-in server hands out ("standin-token:<imUserId>"),
 * sending stores the message in its conversation and reports to the send callback, received messages
 * go to the receive listeners, and the conversation list is kept from the messages sent and received.
 * Written from the project's callers.
 */
package io.rong.imlib;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

public class RongIMClient {
    /** Prefix of the tokens that the stand-in server hands out; the rest is the IM user id. */
    public static final String TOKEN_PREFIX = "standin-token:";

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"), RC_CONN_NOT_AUTHRORIZED(31004, "not authorized"),
        RC_MSG_RESP_TIMEOUT(30003, "response timeout"), PARAMETER_ERROR(33003, "parameter error"),
        RC_RECALL_PARAMETER_INVALID(25101, "recall parameter invalid"),
        NOT_IN_GROUP(22406, "not in group"), RC_DISCONN_KICK(31010, "kicked");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() { return code; }

        public String getMessage() { return msg; }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4), SERVER_INVALID(5);

            private final int value;

            ConnectionStatus(int value) { this.value = value; }

            public int getValue() { return value; }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }
    }

    public abstract static class UploadImageStatusListener {
        public abstract void update(int progress);

        public abstract void error();

        public abstract void success(Uri uri);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    private final AtomicInteger nextMessageId = new AtomicInteger(1);
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener mainListener;
    private ConnectionStatusListener connectionStatusListener;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private String token;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Connects with a token from the stand-in server; any other token is refused as incorrect. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    private void doConnect(String token, ConnectCallback callback) {
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onTokenIncorrect();
            return;
        }
        this.token = token;
        currentUserId = token.substring(TOKEN_PREFIX.length());
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(currentUserId);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.connectionStatusListener = listener;
    }

    /** The app's main listener; the listeners added beside it hear every message too. */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.mainListener = listener;
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        if (listener != null) INSTANCE.receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListeners.remove(listener);
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (connectionStatusListener != null) connectionStatusListener.onChanged(s);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Always 0 in this stub; the SDK reports the difference between the local clock and the
     * server's.
     */
    public long getDeltaTime() {
        return 0;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        currentUserId = null;
        token = null;
        synchronized (this) {
            conversations.clear();
            messages.clear();
            quietStart = null;
            quietSpan = 0;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    /** Stores a message and updates its conversation; returns the stored message. */
    synchronized Message store(Message message) {
        if (message.getMessageId() == 0) message.setMessageId(nextMessageId.getAndIncrement());
        if (message.getSentTime() == 0) message.setSentTime(System.currentTimeMillis());
        if (message.getUId() == null) message.setUId("standin-" + message.getMessageId());
        messages.add(message);
        String k = key(message.getConversationType(), message.getTargetId());
        Conversation c = conversations.get(k);
        if (c == null) {
            c = Conversation.obtain(message.getConversationType(), message.getTargetId(), null);
            conversations.put(k, c);
        }
        latest(c, message);
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isRead()) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        return message;
    }

    /** The conversation's latest message becomes this one. */
    private static void latest(Conversation c, Message message) {
        c.setLatestMessage(message.getContent());
        c.setLatestMessageId(message.getMessageId());
        c.setSenderUserId(message.getSenderUserId());
        c.setSentTime(message.getSentTime());
        c.setObjectName(message.getObjectName());
    }

    /** Sends a message: it is stored as sent and the callback told; the receive listeners hear only received ones. */
    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        store(message);
        if (callback != null) callback.onAttached(message);
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return message;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) callback.onSuccess(message);
        return message;
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        return sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** A message received from the IM service: stored, then handed to the receive listeners. */
    public Message receiveMessage(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        // The service always names the sender; a push without one comes from the conversation's target.
        if (message.getSenderUserId() == null) message.setSenderUserId(message.getTargetId());
        if (message.getReceivedTime() == 0) message.setReceivedTime(System.currentTimeMillis());
        store(message);
        deliver(message, 0);
        return message;
    }

    void deliver(Message message, int left) {
        if (mainListener != null) mainListener.onReceived(message, left);
        for (OnReceiveMessageListener l : receiveListeners) l.onReceived(message, left);
    }

    /**
     * Order comes from when each conversation was first stored, newest first, with pinned ones
     * ahead. A new message does not move its conversation up, whereas the SDK sorts by the latest
     * message's time.
     */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.reverse(list);
        List<Conversation> sorted = new ArrayList<>();
        for (Conversation c : list) if (c.isTop()) sorted.add(c);
        for (Conversation c : list) if (!c.isTop()) sorted.add(c);
        return sorted;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && targetId.equals(m.getTargetId())) list.add(m);
        }
        return list;
    }

    /** Deletes every message of the conversation; the conversation stays, without a latest message. */
    public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
        boolean any = messages.removeAll(getHistoryMessages(type, targetId));
        Conversation c = conversations.get(key(type, targetId));
        if (c != null) {
            c.setLatestMessage(null);
            c.setUnreadMessageCount(0);
        }
        return any;
    }

    /** The quiet hours (start "HH:mm:ss" and span in minutes) during which no notice is posted. */
    private String quietStart;
    private int quietSpan;

    /**
     * These hours are only stored and handed back by getNotificationQuietHours; nothing in this
     * client consults them.
     */
    public synchronized void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        if (startTime == null || spanMinutes <= 0 || spanMinutes >= 1440) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        quietStart = startTime;
        quietSpan = spanMinutes;
        if (callback != null) callback.onSuccess();
    }

    public synchronized void removeNotificationQuietHours(OperationCallback callback) {
        quietStart = null;
        quietSpan = 0;
        if (callback != null) callback.onSuccess();
    }

    public synchronized void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        if (callback != null) callback.onSuccess(quietStart, quietSpan);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * The conversation's messages whose searchable words contain the keyword (case-insensitive),
     * newest first, at most count (0: all), sent before beginTime (0: no bound).
     */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime, ResultCallback<List<Message>> callback) {
        List<Message> found = new ArrayList<>();
        if (keyword != null && !keyword.isEmpty()) {
            List<Message> history = getHistoryMessages(type, targetId);
            Collections.reverse(history);
            String k = keyword.toLowerCase();
            for (Message m : history) {
                if (beginTime > 0 && m.getSentTime() >= beginTime) continue;
                List<String> words = m.getContent() == null ? null : m.getContent().getSearchableWord();
                if (words == null) continue;
                for (String w : words) {
                    if (w != null && w.toLowerCase().contains(k)) {
                        found.add(m);
                        break;
                    }
                }
                if (count > 0 && found.size() == count) break;
            }
        }
        if (callback != null) callback.onSuccess(found);
    }

    public synchronized Message findMessage(int messageId) {
        for (Message m : messages) if (m.getMessageId() == messageId) return m;
        return null;
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Message m = findMessage(messageId);
        if (callback == null) return;
        if (m == null) callback.onError(ErrorCode.PARAMETER_ERROR);
        else callback.onSuccess(m);
    }

    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return conversations.remove(key(type, targetId)) != null;
    }

    public synchronized boolean setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) return false;
        c.setTop(top);
        return true;
    }

    public synchronized boolean setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus s) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) return false;
        c.setNotificationStatus(s);
        return true;
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) return false;
        c.setUnreadMessageCount(0);
        for (Message m : getHistoryMessages(type, targetId)) m.getReceivedStatus().setRead();
        return true;
    }

    public synchronized int getTotalUnreadCount(Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation c : conversations.values()) {
            if (types == null || types.length == 0) n += c.getUnreadMessageCount();
            else for (Conversation.ConversationType t : types) if (t == c.getConversationType()) n += c.getUnreadMessageCount();
        }
        return n;
    }

    /** Deletes the messages; a conversation whose latest message went has the newest one left as its latest, as the service does. */
    public synchronized boolean deleteMessages(int[] ids) {
        boolean any = false;
        for (int id : ids) {
            Message m = findMessage(id);
            if (m != null) any |= messages.remove(m);
            Conversation c = m == null ? null : conversations.get(key(m.getConversationType(), m.getTargetId()));
            if (c != null && c.getLatestMessageId() == id) {
                List<Message> left = getHistoryMessages(m.getConversationType(), m.getTargetId());
                if (left.isEmpty()) c.setLatestMessage(null);
                else latest(c, left.get(left.size() - 1));
            }
        }
        return any;
    }

    /** Replaces the message's content with a recall notice, as the service does. */
    public synchronized RecallNotificationMessage recallMessage(Message message) {
        Message stored = findMessage(message.getMessageId());
        RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, message.getSentTime(), message.getObjectName());
        if (stored != null) stored.setContent(notice);
        message.setContent(notice);
        Conversation c = conversations.get(key(message.getConversationType(), message.getTargetId()));
        if (c != null && c.getLatestMessageId() == message.getMessageId()) c.setLatestMessage(notice);
        return notice;
    }

    /**
     * Only the local unread state is cleared here; the SDK also sends a receipt to the other side.
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        clearMessagesUnreadStatus(type, targetId);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Message m = findMessage(messageId);
        if (m != null) m.setReceivedStatus(receivedStatus);
        if (callback != null) callback.onSuccess(m != null);
    }

    public void setMessageReadTime(long messageId, long timestamp, OperationCallback callback) {
        Message m = findMessage((int) messageId);
        if (m != null) m.setReadTime(timestamp);
        if (callback != null) callback.onSuccess();
    }

    public synchronized void putDiscussion(Discussion discussion) {
        discussions.put(discussion.getId(), discussion);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        Discussion d;
        synchronized (this) {
            d = discussions.get(discussionId);
        }
        if (callback == null) return;
        if (d == null) callback.onError(ErrorCode.PARAMETER_ERROR);
        else callback.onSuccess(d);
    }
}
