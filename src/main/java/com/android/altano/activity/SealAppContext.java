/*
 * Registers one shared object with the RongIM kit as its handler for conversation-list and in-chat
 * clicks, user and group info, connection status, incoming messages, unread counts, outgoing
 * messages and message interception, and also registers the custom message types and the item
 * providers that render them. `init` must run before `getInstance` returns anything, and the
 * constructor does all of the registration, so it happens only once. Incoming messages are sorted
 * by conversation type and content: system messages go out as EventBus events, private countdown
 * and offline notices become a dialog or a system notification, and group and discussion
 * notifications refresh the local caches. Most click callbacks are handed to the current top
 * activity when it implements `RongCloudListener`; otherwise they fall back to a fixed boolean.
 * Outgoing messages pass through `isAtAllFilter`, which can rewrite the mention data and wrap text
 * as a quote message.
 */
package com.android.altano.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.callback.AppGlobalCallback;
import com.altano.appresource.callback.LoginMarkCallback;
import com.altano.appresource.entity.QYSightMessage;
import com.altano.appresource.entity.QuoteTextMessage;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.entity.event.UnreadCountChangeEvent;
import com.altano.appresource.util.TradeUtils;
import com.altano.base.cache.Cache;
import com.altano.base.utils.QYConfigUtils;
import com.jrmf360.rylib.modules.JrmfExtensionModule;
import com.galveza.baseview.AppManager;
import com.galveza.component_chat.ChatDetailActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.component_chat.core.RongCloudListener;
import com.galveza.component_chat.core.RongMessageUtil;
import com.galveza.component_chat.core.SealExtensionModule;
import com.galveza.component_chat.event.RongConnectedEvent;
import com.galveza.component_chat.interimpl.GroupServiceImpl;
import com.galveza.component_chat.interimpl.ImServiceImpl;
import com.galveza.component_chat.models.AddDiscussMessage;
import com.galveza.component_chat.models.AddDiscussReplyMessage;
import com.galveza.component_chat.models.AppNoticeMessage;
import com.galveza.component_chat.models.CopySendNoticeMessage;
import com.galveza.component_chat.models.CountDownNoticeMessage;
import com.galveza.component_chat.models.DataShareMessage;
import com.galveza.component_chat.models.DataTransferMessage;
import com.galveza.component_chat.models.FlowAtChatMessage;
import com.galveza.component_chat.models.FlowCommissionedChatMessage;
import com.galveza.component_chat.models.FlowCommissionedTipChatMessage;
import com.galveza.component_chat.models.FlowRefuseOrAcceptChatMessage;
import com.galveza.component_chat.models.NewMemberMessage;
import com.galveza.component_chat.models.NoticeMessageBean;
import com.galveza.component_chat.models.OfflineNoticeMessage;
import com.galveza.component_chat.models.PasswordExpirationReminderMessage;
import com.galveza.component_chat.models.QYWorkMessage;
import com.galveza.component_chat.models.RoleChangeMessage;
import com.galveza.component_chat.models.TextAtChatMessage;
import com.galveza.component_chat.models.UpdateNoticeMessage;
import com.galveza.component_chat.models.UpdatePlacardMessage;
import com.galveza.component_chat.models.UserTrustMessage;
import com.galveza.component_chat.models.WorkNoticeMessage;
import com.galveza.component_chat.provider.AppNoticeMessageProvider;
import com.galveza.component_chat.provider.CopySendNoticeMessageProvider;
import com.galveza.component_chat.provider.DataShareMessageProvider;
import com.galveza.component_chat.provider.DataTransferMessageProvider;
import com.galveza.component_chat.provider.FileMessageExProvider;
import com.galveza.component_chat.provider.QYVoiceMessageItemProvider;
import com.galveza.component_chat.provider.SightMessageProvider;
import com.galveza.component_chat.provider.FlowAtMessageProvider;
import com.galveza.component_chat.provider.FlowCommissionedMessageProvider;
import com.galveza.component_chat.provider.FlowCommissionedTipMessageProvider;
import com.galveza.component_chat.provider.FlowRefuseOrAcceptMessageProvider;
import com.galveza.component_chat.provider.NewMemberMessageProvider;
import com.galveza.component_chat.provider.PasswordExpirationReminderMessageProvider;
import com.galveza.component_chat.provider.QYWorkMessageProvider;
import com.galveza.component_chat.provider.QuoteMessageProvider;
import com.galveza.component_chat.provider.RoleChangeMessageProvider;
import com.galveza.component_chat.provider.TextAtChatMessageProvider;
import com.galveza.component_chat.provider.UpdateNoticeMessageProvider;
import com.galveza.component_chat.provider.UpdatePlacardMessageProvider;
import com.galveza.component_chat.provider.UserTrustMessageProvider;
import com.galveza.component_chat.provider.WorkNoticeMessageProvider;
import com.galveza.component_chat.provider.WuLianAlarmSendProvider;
import com.galveza.db.entity.AyGroup;
import com.galveza.db.entity.AyGroup_Table;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.AyUserInfo_Table;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.socialize.utils.ContextUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实现了RongIM监听器类
 * 实现了主要功能的监听类，未进行开发的功能监听可以不考虑其中
 */
public class SealAppContext implements RongIM.ConversationListBehaviorListener,
        RongIMClient.OnReceiveMessageListener,
        RongIM.UserInfoProvider,
        RongIM.GroupInfoProvider,
        RongIMClient.ConnectionStatusListener,
        RongIM.LocationProvider,
        RongIM.ConversationBehaviorListener,
        RongIM.OnReceiveUnreadCountChangedListener,
        RongIM.MessageInterceptor,
        RongIM.OnSendMessageListener {
    /**
     * Conversation target id and sender id that get special routing. Clicking such a conversation
     * opens a dedicated route instead of a chat, and a private message from this sender is posted
     * to EventBus with code 121 before `onReceived` returns false.
     */
    public static final String SERVICE_NOTICE = "galveza_service_remind";
    /**
     * The single instance that `init` creates. It stays null until `init` runs, so calling
     * `getInstance` before then returns null.
     */
    private static SealAppContext mRongCloudInstance;
    /**
     * Labels of the most recent long-press menu. The click listener looks up `menuItems[which]` in
     * this field, so it always reads the array built by the latest long press.
     */
    String[] menuItems;
    /**
     * The context passed to the first `init` call, held for as long as the static instance lives.
     * The background notification path uses it for resource lookups and for `NotificationManager`.
     */
    private Context mContext;

    /**
     * The constructor registers every listener and message type. Going through `init` keeps that
     * registration to one time per process.
     */
    public SealAppContext(Context mContext) {
        this.mContext = mContext;
        initListener();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. Only the first context passed in is kept; later calls have no effect.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (SealAppContext.class) {
                if(mRongCloudInstance == null) {
                    mRongCloudInstance = new SealAppContext(context);
                }
            }
        }
    }

    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    /**
     * Installs this object on RongIM in a set order: behavior listeners first, then the user and
     * group info providers with caching turned on, then the extension-module swap and read-receipt
     * types, then the interceptor and send listener. Content classes are registered before their
     * item providers.
     */
    private void initListener() {
        //会话界面点击事件
        RongIM.setConversationBehaviorListener(this);
        //会话列表点击事件
        RongIM.setConversationListBehaviorListener(this);

        /**
         * 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。
         */
        RongIM.setUserInfoProvider(this, true);

        /**
         * 设置群组信息的提供者，供 RongIM 调用获取群组名称和头像信息。
         */
        RongIM.setGroupInfoProvider(this, true);
        //设置地理位置提供者
        RongIM.setLocationProvider(this);

        //扩展功能自定义
        setInputProvider();

        //开启发送已读回执的会话类型
        setReadReceiptConversationType();

        //添加消息拦截器
        RongIM.getInstance().setMessageInterceptor(this);

        //添加发送@信息监听
        RongIM.getInstance().setSendMessageListener(this);

        //注册消息体
        RongIM.registerMessageType(FlowAtChatMessage.class);
        RongIM.registerMessageType(FlowCommissionedChatMessage.class);
        RongIM.registerMessageType(FlowCommissionedTipChatMessage.class);
        RongIM.registerMessageType(FlowRefuseOrAcceptChatMessage.class);
        RongIM.registerMessageType(NewMemberMessage.class);
        RongIM.registerMessageType(RoleChangeMessage.class);

        RongIM.registerMessageType(WorkNoticeMessage.class);
        RongIM.registerMessageType(UpdateNoticeMessage.class);
        // `CountDownNoticeMessage` and `OfflineNoticeMessage` are registered here so that received
        // content decodes into these classes, which the `instanceof` tests in `onReceived` depend
        // on.
        RongIM.registerMessageType(CountDownNoticeMessage.class);
        RongIM.registerMessageType(UpdatePlacardMessage.class);
        RongIM.registerMessageType(AddDiscussMessage.class);
        RongIM.registerMessageType(AddDiscussReplyMessage.class);
        RongIM.registerMessageType(CopySendNoticeMessage.class);
        RongIM.registerMessageType(TextAtChatMessage.class);
        RongIM.registerMessageType(OfflineNoticeMessage.class);
        RongIM.registerMessageType(DataShareMessage.class);
        RongIM.registerMessageType(DataTransferMessage.class);
        RongIM.registerMessageType(UserTrustMessage.class);
        RongIM.registerMessageType(PasswordExpirationReminderMessage.class);
        // Registering `QuoteTextMessage` lets incoming quote messages decode to this class.
        // `isAtAllFilter` builds the same type for outgoing text when a quote is pending.
        RongIM.registerMessageType(QuoteTextMessage.class);
        RongIM.registerMessageType(AppNoticeMessage.class);
        RongIM.registerMessageType(QYWorkMessage.class);
        RongIM.registerMessageType(QYSightMessage.class);

        //注册消息体模板
        RongIM.registerMessageTemplate(new FlowAtMessageProvider());
        // Each provider renders one kind of message content in the conversation view, and this
        // list is registered once together with the types above.
        RongIM.registerMessageTemplate(new FlowCommissionedMessageProvider());
        RongIM.registerMessageTemplate(new FlowCommissionedTipMessageProvider());
        RongIM.registerMessageTemplate(new FlowRefuseOrAcceptMessageProvider());
        RongIM.registerMessageTemplate(new WorkNoticeMessageProvider());
        RongIM.registerMessageTemplate(new NewMemberMessageProvider());
        RongIM.registerMessageTemplate(new RoleChangeMessageProvider());
        RongIM.registerMessageTemplate(new UpdateNoticeMessageProvider());
        RongIM.registerMessageTemplate(new UpdatePlacardMessageProvider());
        RongIM.registerMessageTemplate(new CopySendNoticeMessageProvider());
        RongIM.registerMessageTemplate(new TextAtChatMessageProvider());
        RongIM.registerMessageTemplate(new DataShareMessageProvider());
        RongIM.registerMessageTemplate(new DataTransferMessageProvider());
        RongIM.registerMessageTemplate(new UserTrustMessageProvider());
        RongIM.registerMessageTemplate(new PasswordExpirationReminderMessageProvider());
        RongIM.registerMessageTemplate(new QuoteMessageProvider());
        RongIM.registerMessageTemplate(new AppNoticeMessageProvider());
        RongIM.registerMessageTemplate(new QYWorkMessageProvider());
        RongIM.registerMessageTemplate(new FileMessageExProvider());
        RongIM.registerMessageTemplate(new QYVoiceMessageItemProvider());
        RongIM.registerMessageTemplate(new SightMessageProvider());
        RongIM.registerMessageTemplate(new WuLianAlarmSendProvider());
    }

    /**
     * Despite its name, this registers the receive, connection and unread-count listeners. It then
     * swaps the kit's default extension module for `SealExtensionModule`.
     */
    private void setInputProvider() {
        // 消息接收的时候尽量不去做繁重的操作，可以将一些耗时的 UI 操作放到另外一个触发条件中做处理。
        RongIM.setOnReceiveMessageListener(this);
        // 设置连接状态监听器
        RongIM.setConnectionStatusListener(this);
        // Unread-count changes are reported only for private, discussion and group conversations.
        // Changes in system or other conversation types never reach `onMessageIncreased`.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP);

        // Scans the installed modules and records the `DefaultExtensionModule`. It records a
        // `JrmfExtensionModule` only when `TradeUtils.isBuy()` is true. If several modules of one
        // class are present, the last one in the list is the one kept.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        IExtensionModule jrmfMoudle = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                }
                if (TradeUtils.isBuy() && (module instanceof JrmfExtensionModule)) {
                    jrmfMoudle = module;
                }
            }
            // The swap runs only when a default module was found. If there is none, the module
            // list is left untouched, including any Jrmf module. When `isBuy()` is false,
            // `jrmfMoudle` stays null and is never passed to unregister.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                if (TradeUtils.isBuy()) {
                    RongExtensionManager.getInstance().unregisterExtensionModule(jrmfMoudle);
                }
                RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule());
            }

        }

    }

    /**
     * Turns on read receipts for the same three conversation types that report unread counts.
     */
    private void setReadReceiptConversationType() {
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP,
                Conversation.ConversationType.DISCUSSION
        };
        RongIM.getInstance().setReadReceiptConversationTypeList(
                conversationTypes);
    }

    /**
     * Calls `ImServiceImpl.getAtMemberBySearch` with the conversation target id only when the
     * unread count is non-zero. The count comes from the `UIConversation` object the caller holds,
     * so for a menu action it is the value captured at the long press.
     */
    private void setReadFlagToWeb(UIConversation uiConversation) {
        int unReadCount = uiConversation.getUnReadMessageCount();
        if (unReadCount != 0) {
            ImServiceImpl.getAtMemberBySearch(uiConversation.getConversationTargetId());
        }
    }

    /**
     * System conversations get no menu, and the method returns true to consume the long press. For
     * other conversations the menu is built only when the top activity implements
     * `RongCloudListener`; otherwise it returns false so the kit's default runs. Example: a pinned
     * conversation with 3 unread messages and notifications on gives the labels unpin, mark read,
     * do-not-disturb and delete, in that order.
     */
    @Override
    public boolean onConversationLongClick(final Context context, View view, final UIConversation uiConversation) {
        if (!Conversation.ConversationType.SYSTEM.getName().equals(uiConversation.getConversationType().getName())) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity instanceof RongCloudListener) {
                List<String> menu = new ArrayList<>();
                menu.add(uiConversation.isTop() ? "取消置顶" : "置顶");
                if (uiConversation.getUnReadMessageCount() > 0) {
                    menu.add("标记已读");
                }
                menu.add(uiConversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? "关闭免打扰" : "消息免打扰");
                menu.add("删除");

                // The array is sized to the menu first so that `toArray` fills it in place. It
                // always holds three or four labels.
                menuItems = new String[menu.size()];
                menuItems = menu.toArray(menuItems);
                OptionsPopupDialog.newInstance(context, menuItems).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        // Items are matched by label, not by position, because the mark-read entry
                        // appears only when there are unread messages, which shifts the index of
                        // every item after it.
                        switch (menuItems[which]) {
                            case "置顶":
                            case "取消置顶":
                                // The new pinned state is the opposite of `isTop()` as captured
                                // when the menu opened. Nothing happens on success, because the
                                // kit refreshes the list itself.
                                RongIM.getInstance().setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), !uiConversation.isTop(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        // Picks the failure text from the same captured pinned
                                        // flag, so it names the action that was attempted.
                                        ToastUtil.getInstance().showToast(uiConversation.isTop() ? "取消置顶失败" : "置顶失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                                break;
                            case "删除":
                                // Removes the conversation locally, then calls `setReadFlagToWeb`
                                // only on success. A failure shows a toast and skips that call.
                                RongIM.getInstance().removeConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        setReadFlagToWeb(uiConversation);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("会话删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });

                                break;
                            case "消息免打扰":
                            case "关闭免打扰":
                                // Flips the notification status: `DO_NOT_DISTURB` becomes
                                // `NOTIFY`, and any other status becomes `DO_NOT_DISTURB`.
                                RongIM.getInstance().setConversationNotificationStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), (uiConversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast((uiConversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) ? "关闭失败" : "开启失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                                break;
                            case "标记已读":
                                // Clears the unread status, then calls `setReadFlagToWeb` with the
                                // count captured before clearing. For a conversation that had
                                // unread messages, that count is non-zero, so the call is made.
                                RongIM.getInstance().clearMessagesUnreadStatus(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        setReadFlagToWeb(uiConversation);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("标为已读失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                                break;
                            default:
                                break;
                        }


                    }
                }).show();

            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 会话列表点击事件的监听。
     *
     * @param context      应用当前上下文。
     * @param view         触发点击的 View。
     * @param uiConversation 当前会话条目的实体内容。
     * @return 如果用户要处理自己的业务逻辑返回 true，否则，返回 false 走 IMKit 默认处理逻辑。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // `setReadFlagToWeb` runs before any routing, so it also fires for system and
        // service-notice clicks. System conversations are consumed with no action, the
        // service-notice id navigates to its own route, and everything else goes to the top
        // activity or returns false for the kit default.
        setReadFlagToWeb(uiConversation);
        if (Conversation.ConversationType.SYSTEM.getName().equals(uiConversation.getConversationType().getName())) {
            return true;
        }
        if (uiConversation.getConversationTargetId().equals(SERVICE_NOTICE)) {
            ARouter.getInstance().build("/messagecenter/ServiceNoticeActivity").navigation(context);
            return true;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof RongCloudListener) {
            return ((RongCloudListener) activity).onConversationClick(context, view, uiConversation);
        }

        return false;
    }

    /**
     * Decides per message whether to post events, show notices or refresh caches. System
     * conversations always post unless they are a finished to-do. Private countdown and offline
     * notices are diverted to `showOfflineOrCountDownDialog`. Group and discussion notifications
     * update local data. Every branch ends in a fixed true or false.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent content = message.getContent();
        if (message.getConversationType().equals(Conversation.ConversationType.SYSTEM)) {

            // The extra is parsed as JSON. When the result is null, or lacks either `status` or
            // `type`, the to-do check is skipped and the event is still posted.
            JSONObject jsonObject = JSONObject.parseObject(RongMessageUtil.getExtra(message));

            String status = null;
            String type = null;
            if (jsonObject != null && jsonObject.containsKey("status") && jsonObject.containsKey("type")) {
                status = jsonObject.getString("status");
                type = jsonObject.getString("type");
                if (status.equals("0") && type.equals("todo")) {
                    return false;
                }
                EventBus.getDefault().post(new ReceivedMessageEvent(message, i));
            } else {
                EventBus.getDefault().post(new ReceivedMessageEvent(message, i));
            }
            return true;
        } else if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            // These two notice types in a private chat are handled entirely by the dialog and
            // notification path, and none of the later content checks run for them.
            if (content != null && (content instanceof CountDownNoticeMessage || content instanceof OfflineNoticeMessage)) {
                showOfflineOrCountDownDialog(message);
                return true;
            }
            // Private messages not from `SERVICE_NOTICE` drop through to the content checks below.
            // These also apply to group, discussion and other non-system conversations.
            if (message.getSenderUserId().equals(SERVICE_NOTICE)) {
                EventBus.getDefault().post(new ReceivedMessageEvent(message, 121));
                return false;
            }
        }
        // A `NewMemberMessage` returns true with no other action.
        if (content instanceof NewMemberMessage) {

            return true;
        } else if (content instanceof DiscussionNotificationMessage) {
            DiscussionNotificationMessage discussionMessage = (DiscussionNotificationMessage) content;
            String targetId = message.getTargetId();
            updateDiscuss(targetId, discussionMessage);
            return false;
        } else if (content instanceof GroupNotificationMessage) {
            GroupNotificationMessage groupNotificationMessage = (GroupNotificationMessage) content;
            try {
                // The operation decides the outcome. Add and Rename refresh the group with the
                // target id. Kicked removes the local group conversation if the current user is
                // listed in `targetUserIds`, and refreshes otherwise. Dismiss removes the
                // conversation. Create, Quit and any unknown operation return at once. Exceptions
                // thrown in this block are caught and printed, and the method then returns false.
                JSONObject jsonObj = JSON.parseObject(groupNotificationMessage.getData());
                String id = "";
                switch (groupNotificationMessage.getOperation()) {
                    case "Create":
                        return false;
                    case "Add":
                        id = message.getTargetId();
                        break;
                    case "Kicked":
                        JSONArray kickData = jsonObj.getJSONArray("targetUserIds");
                        // Only the current user's own removal deletes the conversation. When other
                        // members are kicked, the group is only refreshed.
                        if (kickData.contains(RongIM.getInstance().getCurrentUserId())) {
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                            return false;
                        } else {
                            id = message.getTargetId();
                        }
                        break;
                    case "Quit":
                        return false;
                    case "Dismiss":
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                        return false;
                    case "Rename":
                        id = message.getTargetId();
                        break;
                    default:
                        return false;
                }
                // Reached only from Add, Rename, or Kicked without the current user, so `id` is
                // always the message's target id here.
                GroupServiceImpl.getPrivateGroupBack(id);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return false;
    }


    /**
     * Passes the total the kit reports to subscribers as an `UnreadCountChangeEvent`. Only the
     * three types registered in `setInputProvider` trigger it.
     */
    @Override
    public void onMessageIncreased(int i) {
        EventBus.getDefault().post(new UnreadCountChangeEvent(i));
    }

    /**
     * 获取用户信息。
     *
     * @param s 用户 Id。
     * @return 用户信息。（注：由开发者提供用户信息）
     */
    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String s) {
        // Starts `ImServiceImpl.getUserInfoByImIdBack` first, but its result is not read here. The
        // return value comes only from a synchronous local query on `imuserid`. A missing row, or
        // an exception during the query, gives null.
        if (s == null) {
            return null;
        }
        UserInfo userInfo;
        ImServiceImpl.getUserInfoByImIdBack(s);
        try {

            AyUserInfo user = new Select().from(AyUserInfo.class).where(AyUserInfo_Table.imuserid.is(s)).querySingle();
            if (user != null) {
                // A null portrait yields a null Uri instead of a parse call.
                Uri uri = user.portrait == null ? null : Uri.parse(user.portrait);

                userInfo = new UserInfo(user.imuserid, user.username,
                        uri);
                return userInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取群组信息。
     *
     * @param s 群组 Id。
     * @return 群组信息。（注：由开发者提供群组信息）
     */
    @Override
    public Group getGroupInfo(String s) {
        // Ids starting with `PR_` go to `GroupServiceImpl.getPrivateGroupBack` and all others to
        // `ImServiceImpl.getGroupinfoBack`. For example, `PR_12` takes the first path and `g12`
        // the second. The returned `Group` comes only from the local `AyGroup` row. It is null
        // when there is no row or when the query throws, and a null avatar gives a null Uri.
        if (s == null) {
            return null;
        }
        if (s.startsWith("PR_")) {
            GroupServiceImpl.getPrivateGroupBack(s);
        } else {
            ImServiceImpl.getGroupinfoBack(s);
        }
        Group group = null;
        try {
            AyGroup groupInfo = new Select().from(AyGroup.class).where(AyGroup_Table.groupId.is(s)).querySingle();
            if (groupInfo != null) {
                group = new Group(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupAvatar() == null ? null : Uri.parse(groupInfo.getGroupAvatar()));
            }
            return group;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * 与融云服务器的连接状态变化时回调此方法
     * 可能会出现的状态有：
     * DISCONNECTED：已断开连接
     * CONNECTING：连接中
     * CONNECTED：已连接
     * NETWORK_UNAVAILABLE：网络不可用
     * KICKED_OFFLINE_BY_OTHER_CLIENT：您账号已在其他设备中登录
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        // Only `CONNECTED` and `KICKED_OFFLINE_BY_OTHER_CLIENT` do anything. Other listed states
        // do nothing, and states not listed fall out of the switch unhandled.
        switch (connectionStatus) {
            case CONNECTED://连接成功。
                EventBus.getDefault().post(new RongConnectedEvent());
                break;
            case DISCONNECTED://断开连接。
                break;
            case CONNECTING://连接中。
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                // A cached build type that is null, `debug` or `release` only shows a toast. Any
                // other value hands the logout to the application's offline callback, unless the
                // top activity implements `LoginMarkCallback`.
                String buildType = Cache.get("buildType");
                if (buildType == null || buildType.equals("debug") || buildType.equals("release")) {
                    ToastUtil.getInstance().showShortToast("请注意啊，账户在其它机器登录啦！");
                } else {
                    Activity topActivity = AppManager.getAppManager().currentActivity();
                    if (!(topActivity instanceof LoginMarkCallback)) {
                        // The application object must implement `AppGlobalCallback`; otherwise
                        // this cast throws.
                        Application application = topActivity.getApplication();
                        AppGlobalCallback appGlobalCallback = (AppGlobalCallback) application;
                        appGlobalCallback.getOfflineCallback().offline(application);
                    }
                }
                break;
        }

    }

    /**
     * 用户头像被点击时需要的回调。
     *
     * @param context 应用当前上下文。
     * @param type    会话类型。
     * @param user    被点击的用户的信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false，false 走 IMKit 默认处理逻辑。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user) {
        // Customer-service, public-service and app-public-service types always return false and
        // get the kit default. For other types the top activity decides, but only when `user` is
        // not null.
        if (type == Conversation.ConversationType.CUSTOMER_SERVICE || type == Conversation.ConversationType.PUBLIC_SERVICE) {
            return false;
        } else if (type == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            return false;
        }

        if (user != null) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity instanceof RongCloudListener) {
                return ((RongCloudListener) activity).onUserPortraitClick(context, type, user);
            }
        }
        return false;
    }

    /**
     * 用户头像被长按时需要的回调。
     *
     * @param context 应用当前上下文。
     * @param type    会话类型。
     * @param user    被点击的用户的信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false，false 走 IMKit 默认处理逻辑。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user) {
        // Uses the same type filters as a plain tap, then passes the long press on to the
        // activity's `onUserPortraitClick` method.
        if (type == Conversation.ConversationType.CUSTOMER_SERVICE || type == Conversation.ConversationType.PUBLIC_SERVICE) {
            return false;
        } else if (type == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            return false;
        }
        if (user != null) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity instanceof RongCloudListener) {
                return ((RongCloudListener) activity).onUserPortraitClick(context, type, user);
            }
        }
        return false;
    }

    /**
     * 消息被点击时需要的回调的方法。
     *
     * @param context 应用当前上下文。
     * @param view    触发点击的 View。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false，false 走 IMKit 默认处理逻辑。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Returns the top activity's answer when it implements `RongCloudListener`, and false
        // otherwise.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof RongCloudListener) {
            return ((RongCloudListener) activity).onMessageClick(context, view, message);
        }
        return false;
    }

    /**
     * 消息中的 Url 链接被点击时的回调方法。
     *
     * @param context 应用当前上下文。
     * @param url     用户点击的 url。
     * @return 返回 false, 当用户点击 Url 时，交给 IMKit 打开 url，如果返回 true，则 IMKit 不处理。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String url) {
        // Unlike the other click handlers, this falls back to true. With no listener activity on
        // top, a tapped URL is therefore not opened by the kit, as the return-value note above
        // describes.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof RongCloudListener) {
            return ((RongCloudListener) activity).onMessageLinkClick(context, url);
        }
        return true;
    }

    /**
     * 消息被长按时需要的回调的方法。
     *
     * @param context 应用当前上下文。
     * @param view    触发点击的 View。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户自己处理了长按后的逻辑处理，则返回 true，否则返回 false，false 走 IMKit 默认处理逻辑。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // Returns the top activity's answer when it implements `RongCloudListener`, and false
        // otherwise.
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof RongCloudListener) {
            return ((RongCloudListener) activity).onMessageLongClick(context, view, message);
        }
        return false;
    }

    //更新本地讨论组缓存
    private void updateDiscuss(String discussId, final DiscussionNotificationMessage discussMsg) {
        // Does nothing unless the kit is connected, so notifications that arrive while offline
        // leave the cache unchanged. Types 1, 2 and 3 each fetch the discussion asynchronously and
        // refresh the cache on success. Errors are ignored, and any other type is skipped.
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            int type = discussMsg.getType();
            final String currentId = RongIM.getInstance().getCurrentUserId();
            switch (type) {
                case 1: //add 增加成员

                    // An add made by the current user skips the fetch. Adds by anyone else refresh
                    // the cache.
                    if (!currentId.equals(discussMsg.getOperator())) {
                        RongIMClient.getInstance().getDiscussion(discussId, new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                RongIM.getInstance().refreshDiscussionCache(discussion);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });

                    }
                    break;
                case 2://REMOVE 移除成员
                    RongIMClient.getInstance().getDiscussion(discussId, new RongIMClient.ResultCallback<Discussion>() {
                        @Override
                        public void onSuccess(Discussion discussion) {
                            RongIM.getInstance().refreshDiscussionCache(discussion);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                    break;
                case 3://修改讨论组名称

                    RongIMClient.getInstance().getDiscussion(discussId, new RongIMClient.ResultCallback<Discussion>() {
                        @Override
                        public void onSuccess(Discussion discussion) {
                            // The new name comes from the message's extension and is written onto
                            // the fetched discussion before it is cached.
                            discussion.setName(discussMsg.getExtension());
                            RongIM.getInstance().refreshDiscussionCache(discussion);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                    break;
            }
        }
    }

    /**
     * A count of zero or less selects the system-notification path, and a positive count selects a
     * dialog on the top activity. Both paths parse the extra into a `NoticeMessageBean`, drop
     * notices outside their time window, store the bean under `CacheKey_offline_notice`, and post
     * a `ReceivedMessageEvent` with a null message and code 125.
     */
    private void showOfflineOrCountDownDialog(final Message message) {
        int count = BaseApplication.baseApplication.getCount();
        if (count <= 0) {

            Log.d("TAG", "无法提示弹窗，APP进入后台或未启动！发送通知！");
            String extra;
            // Callers pass only the two notice types, so any content that is not a countdown
            // notice is cast as an offline notice.
            if (message.getContent() instanceof CountDownNoticeMessage) {
                extra = ((CountDownNoticeMessage) message.getContent()).getExtra();

            } else {

                extra = ((OfflineNoticeMessage) message.getContent()).getExtra();

            }
            final NoticeMessageBean noticeMessageBean = JSONObject.parseObject(extra, NoticeMessageBean.class);

            // A null bean produces no cache entry, event or notification.
            if (noticeMessageBean != null) {
                if (!checkMessageValid(noticeMessageBean)) {
                    return;
                }
                // This is the same cache key the foreground path writes, so whichever notice
                // arrives last replaces the earlier one.
                Cache.put("CacheKey_offline_notice", noticeMessageBean);

                EventBus.getDefault().post(new ReceivedMessageEvent(null, 125));

                int imgId = 0;
                // Picks the small-icon drawable name from `login_type`. Unknown values use
                // `logo_small` and rename `login_type` to `default`, which later becomes the
                // channel name. Example: `IOT` gives `iot_icon_small` and a channel named `IOT`.
                // `getIdentifier` returns 0 when no drawable has that name.
                String login_type =  QYConfigUtils.getMessage("login_type");
                switch (login_type) {
                    case "safety":
                        imgId = mContext.getResources().getIdentifier("safety_icon_small", "drawable", ContextUtil.getPackageName());
                        break;
                    case "xingong":
                        imgId = mContext.getResources().getIdentifier("xingong_icon_small", "drawable", ContextUtil.getPackageName());
                        break;
                    case "iot":
                    case "IOT":
                        imgId = mContext.getResources().getIdentifier("iot_icon_small", "drawable", ContextUtil.getPackageName());
                        break;
                    case "tjqhse":
                    case "TJQHSE":
                        imgId = mContext.getResources().getIdentifier("tianjin_icon_small", "drawable", ContextUtil.getPackageName());
                        break;
                    default:
                        login_type = "default";
                        imgId = mContext.getResources().getIdentifier("logo_small", "drawable", ContextUtil.getPackageName());
                        break;
                }
                // 调用系统通知
                String content = noticeMessageBean.getIntroduce();
                NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder mBuilder;
                Notification notification;
                //初始化通知构建器
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On Android O and later, the builder uses channel id `77`. This must match
                    // the id of the channel created below, or the notification has no channel to
                    // post to.
                    mBuilder = new Notification.Builder(mContext, "77");
                } else {
                    mBuilder = new Notification.Builder(mContext);
                }
                // Only time, text and small icon are set. With auto-cancel off, tapping the
                // notification does not remove it.
                mBuilder.setWhen(System.currentTimeMillis())
                        .setAutoCancel(false)
                        .setContentText(content)
                        .setSmallIcon(imgId);
                // `build()` exists from API 16 on, and older releases use the deprecated
                // `getNotification()`.
                if (Build.VERSION.SDK_INT >= 16) {
                    notification = mBuilder.build();
                } else {
                    notification = mBuilder.getNotification();
                }
                // The channel is created after the notification is built but before `notify`, and
                // channel creation is all that `notify` needs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String name = login_type;
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = new NotificationChannel("77", name, importance);
                    mChannel.enableLights(false);
                    mChannel.setShowBadge(false);
                    mChannel.enableVibration(false);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                // Every notice uses the same notification id, so a new notice replaces the one
                // already shown instead of adding a second.
                mNotificationManager.notify(7777, notification);
                return;
            }
        } else {
            // Parsing, caching, posting and the dialog all run in a runnable on the top activity's
            // UI thread. Any exception inside it is caught and printed.
            Activity activity = AppManager.getAppManager().currentActivity();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NoticeMessageBean noticeMessageBean = null;
                        if (message.getContent() instanceof CountDownNoticeMessage) {
                            noticeMessageBean = JSONObject.parseObject(((CountDownNoticeMessage) message.getContent()).getExtra(), NoticeMessageBean.class);
                        } else {
                            noticeMessageBean = JSONObject.parseObject(((OfflineNoticeMessage) message.getContent()).getExtra(), NoticeMessageBean.class);
                        }

                        if (noticeMessageBean != null) {
                            if (!checkMessageValid(noticeMessageBean)) {
                                return;
                            }
                            Cache.put("CacheKey_offline_notice", noticeMessageBean);

                            EventBus.getDefault().post(new ReceivedMessageEvent(null, 125));
                            // The dialog shows the notice's introduce text, which is the same text
                            // the background path puts in the notification.
                            createDialog(noticeMessageBean.getIntroduce());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Builds the dialog on the current top activity with the given message and one negative
     * button, labelled 我知道了 and coloured `#ff4680ff`, whose click dismisses it.
     */
    private void createDialog(String content) {
        final AlertDialog offlineOrCountDownDialog = new AlertDialog(AppManager.getAppManager().currentActivity());
        offlineOrCountDownDialog.setMessage(content);
        offlineOrCountDownDialog.setNegativeButton("我知道了", "#ff4680ff", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineOrCountDownDialog.dismiss();
            }
        });

    }

    /**
     * `start` and `finish` are compared with the current time in whole seconds, and both ends
     * count. Example: with start 1000 and finish 2000, now = 2000 is valid and now = 2001 is not.
     * The bean's fields must be in seconds for this comparison to hold.
     */
    private boolean checkMessageValid(NoticeMessageBean noticeMessageBean) {
        long start = noticeMessageBean.getStart();
        long end = noticeMessageBean.getFinish();
        long now = System.currentTimeMillis() / 1000;
        if (start <= now && now <= end) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean intercept(io.rong.imlib.model.Message message) {
        //过滤掉与 im0000000 账号相关的消息并从本地删除
        boolean isDisGroup = false;
        // The two tests differ: the sender id matches by prefix and the target id only by exact
        // value. Example: sender `im00000001` is caught, but a target of `im00000001` is not. A
        // matched message is deleted by its id and the method returns true.
        if (message.getSenderUserId().startsWith("im0000000") || message.getTargetId().equals("im0000000")) {
            isDisGroup = true;
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        }
        return isDisGroup;
    }

    /**
     * Makes no use of the send result and always returns false.
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }

    /**
     * 消息发送前执行，可在此对要发送的消息进行处理。
     *
     * @param message 消息实体。
     * @return 处理后要发送的消息。
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        // Returns the same `Message` object it received, possibly with its content changed by
        // `isAtAllFilter`.
        return isAtAllFilter(message);
    }

    /**
     * Runs two rewrites in order. Group text that mentions everyone has its mention data rebuilt.
     * Then any text sent while `ChatDetailActivity` is on top with a pending quote is wrapped as a
     * `QuoteTextMessage`. Because the mention step runs first, the quote copies the already
     * rewritten `MentionedInfo`.
     */
    private io.rong.imlib.model.Message isAtAllFilter(io.rong.imlib.model.Message message) {

        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            if (message.getContent() instanceof TextMessage) {//@全体成员时去掉 group_at_all 标识，改为 @所有人 类型
                if (message.getContent().getMentionedInfo() != null && message.getContent().getMentionedInfo().getMentionedUserIdList() != null) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                    // Both conditions are needed. Example: text `@全体成员 hi` with ids
                    // `["group_at_all","u1"]` becomes mention type ALL with ids `["u1"]`, but the
                    // same ids without that text are left as they are.
                    if (textMessage.getContent().contains("@全体成员") && textMessage.getMentionedInfo().getMentionedUserIdList().contains("group_at_all")) {
                        List<String> atUser = textMessage.getMentionedInfo().getMentionedUserIdList();
                        // `List.remove(Object)` drops only the first matching entry, and it
                        // changes the list the existing `MentionedInfo` returned, which is then
                        // placed in the new `MentionedInfo`.
                        atUser.remove("group_at_all");
                        textMessage.setMentionedInfo(new MentionedInfo(MentionedInfo.MentionedType.ALL, atUser, null));
                    }
                }

            }
        }
        Activity topActivity = AppManager.getAppManager().currentActivity();
        if (topActivity instanceof ChatDetailActivity) {
            // This step does not check the conversation type, so it applies to private chats as
            // well as groups, but only to `TextMessage` content. Both `quoteContent` and
            // `quoteSenderUserId` must be non-empty.
            if (message.getContent() instanceof TextMessage) {
                ChatDetailActivity chatDetailActivity = (ChatDetailActivity) topActivity;
                if (!TextUtils.isEmpty(chatDetailActivity.quoteContent) && !TextUtils.isEmpty(chatDetailActivity.quoteSenderUserId)) {
                    TextMessage textMessage = (TextMessage) message.getContent();
                    // The new content keeps the typed text, the quoted sender id, sender name and
                    // quoted text. It also copies user info, mention info and extra from the
                    // original so none of them are lost.
                    QuoteTextMessage quoteTextMessage = QuoteTextMessage.obtain(textMessage.getContent(), chatDetailActivity.quoteSenderUserId, chatDetailActivity.quoteMsgSenderName, chatDetailActivity.quoteContent);
                    quoteTextMessage.setUserInfo(textMessage.getUserInfo());
                    quoteTextMessage.setMentionedInfo(textMessage.getMentionedInfo());
                    quoteTextMessage.setExtra(textMessage.getExtra());
                    message.setContent(quoteTextMessage);
                    // `closeQuoteTip` is called only after the content has been replaced, so the
                    // message being sent always keeps its quote.
                    chatDetailActivity.closeQuoteTip();
                }
            }
        }
        return message;
    }

    /**
     * Consumes a portrait tap in the conversation list without doing anything.
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {

        return true;
    }

    /**
     * Consumes a portrait long press in the conversation list without doing anything.
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {

        return true;
    }

    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
    }
}
