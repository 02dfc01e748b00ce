/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** IMKit's context: the registered templates, providers, listeners and the info caches. */
public class RongContext extends ContextWrapper {
    private static RongContext instance;

    RongIM.UserInfoProvider userInfoProvider;
    RongIM.GroupInfoProvider groupInfoProvider;
    RongIM.LocationProvider locationProvider;
    RongIM.ConversationBehaviorListener conversationBehaviorListener;
    RongIM.ConversationClickListener conversationClickListener;
    RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    RongIM.OnReceiveUnreadCountChangedListener unreadCountChangedListener;
    Conversation.ConversationType[] unreadCountTypes;
    Conversation.ConversationType[] readReceiptTypes;
    RongIM.MessageInterceptor messageInterceptor;
    RongIM.OnSendMessageListener sendMessageListener;
    final Set<Class<? extends MessageContent>> messageTypes = new LinkedHashSet<>();
    final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    final Map<Class<? extends MessageContent>, ProviderTag> tags = new HashMap<>();
    final Map<String, UserInfo> userCache = new HashMap<>();
    final Map<String, Group> groupCache = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private RongContext(Context base) {
        super(base);
        // Only these four bubble templates are registered by default in this stub; IMKit registers
        // more built-in ones, such as those for voice and rich-content messages.
        registerMessageTemplate(new io.rong.imkit.widget.provider.TextMessageItemProvider());
        registerMessageTemplate(new io.rong.imkit.widget.provider.LocationMessageItemProvider());
        registerMessageTemplate(new io.rong.imkit.widget.provider.ImageMessageItemProvider());
        registerMessageTemplate(new io.rong.imkit.widget.provider.RecallMessageItemProvider());
    }

    static synchronized void init(Context context) {
        if (instance == null) instance = new RongContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    /** Without RongIM.init, the running application is taken as the context. */
    public static synchronized RongContext getInstance() {
        if (instance == null) {
            Context app = null;
            try {
                app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
            instance = new RongContext(app);
        }
        return instance;
    }

    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException("ProviderTag not found: " + provider.getClass());
        templates.put(tag.messageContent(), provider);
        tags.put(tag.messageContent(), tag);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        return tags.get(type);
    }

    public Set<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        return messageTypes;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public RongIM.LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public void executorBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    /** The cached info, else the app's provider's answer (cached), else null. */
    public UserInfo getUserInfoFromCache(String userId) {
        if (userId == null) return null;
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) userCache.put(userId, info);
        }
        return info;
    }

    public Group getGroupInfoFromCache(String groupId) {
        if (groupId == null) return null;
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) groupCache.put(groupId, group);
        }
        return group;
    }

    String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group g = getGroupInfoFromCache(targetId);
            return g == null ? targetId : g.getName();
        }
        if (type == Conversation.ConversationType.DISCUSSION) {
            final String[] name = {targetId};
            io.rong.imlib.RongIMClient.getInstance().getDiscussion(targetId, new io.rong.imlib.RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion d) { name[0] = d.getName(); }

                @Override
                public void onError(io.rong.imlib.RongIMClient.ErrorCode e) { }
            });
            return name[0];
        }
        UserInfo u = getUserInfoFromCache(targetId);
        return u == null ? targetId : u.getName();
    }
}
