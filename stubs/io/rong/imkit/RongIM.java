/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.List;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The IMKit facade over the stand-in RongIMClient: listeners, the user/group info providers, the
 * message types and their bubble templates, and the "start a conversation" intents
 * (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=..).
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public enum SentMessageErrorCode { UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST, NOT_FOLLOWED }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(io.rong.message.LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public interface MessageInterceptor {
        boolean intercept(Message message);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode code);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // In this stub only the kit's context is created; IMKit's init also initializes the IM
        // client with the app key it reads from the manifest.
        RongContext.init(context);
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    // ---- listeners and providers ----

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // The caching flag is ignored in this stub, which always caches the provider's answers,
        // unlike IMKit, which caches user info only when the flag is true.
        RongContext.getInstance().userInfoProvider = provider;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        // The caching flag is ignored in this stub, which always caches the provider's answers,
        // unlike IMKit, which honours it.
        RongContext.getInstance().groupInfoProvider = provider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        RongContext.getInstance().locationProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        RongContext.getInstance().conversationBehaviorListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        RongContext.getInstance().conversationClickListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().conversationListBehaviorListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /** The app's listener sees each received message first; the interceptor can drop it before. */
    public static void setOnReceiveMessageListener(final RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                RongContext ctx = RongContext.getInstance();
                if (ctx.messageInterceptor != null && ctx.messageInterceptor.intercept(message)) return true;
                boolean handled = listener != null && listener.onReceived(message, left);
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) notifyUnreadCount();
                return handled;
            }
        });
    }

    /** The unread count listener hears the new total of its types on every change: a message in, a read, a removal. */
    private static void notifyUnreadCount() {
        RongContext ctx = RongContext.getInstance();
        if (ctx.unreadCountChangedListener != null) {
            ctx.unreadCountChangedListener.onMessageIncreased(RongIMClient.getInstance().getTotalUnreadCount(ctx.unreadCountTypes));
        }
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener, Conversation.ConversationType... types) {
        RongContext.getInstance().unreadCountChangedListener = listener;
        RongContext.getInstance().unreadCountTypes = types;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        RongContext.getInstance().messageInterceptor = interceptor;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        RongContext.getInstance().sendMessageListener = listener;
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
        RongContext.getInstance().readReceiptTypes = types;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongContext.getInstance().messageTypes.add(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    // ---- connection ----

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public long getDeltaTime() {
        return RongIMClient.getInstance().getDeltaTime();
    }

    /** Signs out: the IM client forgets the user's conversations and the kit its cached names. */
    public void logout() {
        RongIMClient.getInstance().logout();
        RongContext.getInstance().userCache.clear();
        RongContext.getInstance().groupCache.clear();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    // ---- user and group info ----

    /** Caches the info and posts it on the kit's event bus, where the rows already shown take the new name. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null) return;
        RongContext.getInstance().userCache.put(userInfo.getUserId(), userInfo);
        io.rong.eventbus.EventBus.getDefault().post(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null) return;
        RongContext.getInstance().groupCache.put(group.getId(), group);
        io.rong.eventbus.EventBus.getDefault().post(group);
    }

    public void refreshDiscussionCache(io.rong.imlib.model.Discussion discussion) {
        if (discussion != null) RongIMClient.getInstance().putDiscussion(discussion);
    }

    // ---- messages ----

    /** Sends through the IM client; the sent message is posted on the kit's event bus for the open conversation. */
    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        OnSendMessageListener l = RongContext.getInstance().sendMessageListener;
        if (l != null) {
            Message changed = l.onSend(message);
            if (changed == null) return null;
            message = changed;
        }
        Message sent = RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        if (l != null) l.onSent(sent, sent.getSentStatus() == Message.SentStatus.FAILED ? SentMessageErrorCode.UNKNOWN : null);
        io.rong.eventbus.EventBus.getDefault().post(sent);
        return sent;
    }

    public Message sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        return sendMessage(message, pushContent, pushData, (IRongCallback.ISendMessageCallback) callback);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // No file is uploaded in this stub: the message is just sent and onProgress is never
        // called, unlike IMKit, which uploads the media before sending.
        sendMessage(message, pushContent, pushData, (IRongCallback.ISendMessageCallback) callback);
    }

    /** The app uploads the file itself; the message is sent once the uploader reports success. */
    public void sendMediaMessage(final Message message, final String pushContent, final String pushData, final IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        message.setSentStatus(Message.SentStatus.SENDING);
        callback.onAttached(message, new IRongCallback.MediaMessageUploader() {
            @Override
            public void update(int progress) {
                callback.onProgress(message, progress);
            }

            @Override
            public void success(Uri uri) {
                if (message.getContent() instanceof io.rong.imlib.model.MediaMessageContent) {
                    ((io.rong.imlib.model.MediaMessageContent) message.getContent()).setMediaUrl(uri);
                }
                sendMessage(message, pushContent, pushData, (IRongCallback.ISendMessageCallback) null);
                if (message.getSentStatus() == Message.SentStatus.FAILED) callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                else callback.onSuccess(message);
            }

            @Override
            public void error() {
                message.setSentStatus(Message.SentStatus.FAILED);
                callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }

            @Override
            public void cancel() {
                message.setSentStatus(Message.SentStatus.CANCELED);
                callback.onCanceled(message);
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, final RongIMClient.SendImageMessageCallback callback) {
        // No image is uploaded in this stub: the content is sent as it is and onProgress is never
        // called, unlike IMKit, which uploads the image before sending the message.
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback == null ? null : new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                callback.onError(message, errorCode);
            }
        });
    }

    /** The app uploads the image itself; the message is sent once the listener reports success. */
    public void sendImageMessage(final Message message, final String pushContent, final String pushData, final RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        message.setSentStatus(Message.SentStatus.SENDING);
        callback.onAttached(message, new RongIMClient.UploadImageStatusListener() {
            @Override
            public void update(int progress) {
                callback.onProgress(message, progress);
            }

            @Override
            public void error() {
                message.setSentStatus(Message.SentStatus.FAILED);
                callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }

            @Override
            public void success(Uri uri) {
                if (message.getContent() instanceof io.rong.message.ImageMessage) {
                    ((io.rong.message.ImageMessage) message.getContent()).setRemoteUri(uri);
                }
                sendMessage(message, pushContent, pushData, (IRongCallback.ISendMessageCallback) null);
                if (message.getSentStatus() == Message.SentStatus.FAILED) callback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
                else callback.onSuccess(message);
            }
        });
    }

    public void downloadMediaMessage(Message message, IRongCallback.IDownloadMediaMessageCallback callback) {
        if (callback == null) return;
        if (message.getContent() instanceof io.rong.imlib.model.MediaMessageContent) {
            io.rong.imlib.model.MediaMessageContent media = (io.rong.imlib.model.MediaMessageContent) message.getContent();
            // Nothing is downloaded in this stub: a missing local path is set to the media URL,
            // and progress 100 and success are reported at once, unlike IMKit, which fetches the
            // file.
            if (media.getLocalPath() == null) media.setLocalPath(media.getMediaUrl());
            callback.onProgress(message, 100);
            callback.onSuccess(message);
        } else {
            callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR);
        }
    }

    public void cancelDownloadMediaMessage(Message message, RongIMClient.OperationCallback callback) {
        // No download is stopped in this stub; success is reported whatever the state, unlike
        // IMKit, which cancels a running download.
        if (callback != null) callback.onSuccess();
    }

    public void recallMessage(Message message) {
        recallMessage(message, null);
    }

    /** The message's content becomes the recall notice; the kit's bus tells the open conversation. */
    public void recallMessage(Message message, String pushContent) {
        // The pushContent argument is ignored in this stub, unlike IMKit, which uses it as the
        // push text for the recall.
        RongIMClient.getInstance().recallMessage(message);
        io.rong.eventbus.EventBus.getDefault().post(new io.rong.imkit.model.Event.MessageRecallEvent(message.getMessageId()));
    }

    /** Deletes the messages; the kit's bus tells the open conversation which ones went. */
    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = RongIMClient.getInstance().deleteMessages(messageIds);
        if (ok) io.rong.eventbus.EventBus.getDefault().post(new io.rong.imkit.model.Event.MessageDeleteEvent(messageIds));
        if (callback != null) callback.onSuccess(ok);
    }

    // ---- conversations ----

    /** The conversations, newest first (pinned ones on top), titled from the info known now; only the given types when any are given. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new java.util.ArrayList<>();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            if (types == null || types.length == 0 || java.util.Arrays.asList(types).contains(c.getConversationType())) list.add(c);
        }
        for (Conversation c : list) {
            c.setConversationTitle(RongContext.getInstance().getConversationTitle(c.getConversationType(), c.getTargetId()));
        }
        if (callback != null) callback.onSuccess(list);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = RongIMClient.getInstance().removeConversation(type, targetId);
        notifyUnreadCount();
        if (callback != null) callback.onSuccess(ok);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = RongIMClient.getInstance().setConversationToTop(type, targetId, isTop);
        if (callback == null) return;
        if (ok) callback.onSuccess(true);
        else callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        boolean ok = RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status);
        if (callback == null) return;
        if (ok) callback.onSuccess(status);
        else callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        notifyUnreadCount();
        if (callback != null) callback.onSuccess(ok);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = RongIMClient.getInstance().clearMessages(type, targetId);
        notifyUnreadCount();
        if (callback != null) callback.onSuccess(ok);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().setNotificationQuietHours(startTime, spanMinutes, callback);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeNotificationQuietHours(callback);
    }

    public void getNotificationQuietHours(RongIMClient.GetNotificationQuietHoursCallback callback) {
        RongIMClient.getInstance().getNotificationQuietHours(callback);
    }

    // ---- opening a conversation ----

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || targetId == null) return;
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            io.rong.common.RLog.e("RongIM", "no conversation screen for " + uri);
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startDiscussionChat(Context context, String targetDiscussionId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, targetDiscussionId, title);
    }
}
