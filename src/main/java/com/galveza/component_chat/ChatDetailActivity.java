/*
 * Shows one IM conversation and keeps it current. readConversation fixes the conversation type and
 * target id before anything else. onCreate then builds the list, input and plugin bar and
 * registers a receive listener and the kit's event bus, both dropped again in onDestroy. Every
 * change is handled the same way: a message received, sent from here, deleted, recalled or failed
 * to send reloads the whole history into messages, and the list scrolls to the end. Unread status
 * is cleared on resume, and for new arrivals only while this screen is in front.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galveza.baseview.AppManager;
import com.galveza.component_chat.core.HistoryNoticeAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.core.RongCloudListener;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The conversation screen that RongIM.startConversation opens (rong://&lt;package&gt;/conversation/&lt;type&gt;
 * ?targetId=..&amp;title=..), or the /chat/ChatDetailActivity route with the extras targetId,
 * conversationType and title: the conversation's messages drawn by their registered bubbles, a text
 * input that sends to the conversation, the "+" board of the plugins that the registered extension
 * modules give (SealExtensionModule: album and camera), and the quote tip that the quote action fills. As the
 * current screen it is SealAppContext's RongCloudListener: a tapped location message opens the place
 * on the map (/chat/BaiduLocationActivity with the message, map fixed); other taps go to the bubbles; a long
 * press on a text, image or voice message opens MessageActionPopUtils' menu for it.
 */
public class ChatDetailActivity extends IMBaseActivity implements RongCloudListener {
    /** The quoted text, its sender's IM id and name; SealAppContext wraps the next text in them. */
    public String quoteContent;
    public String quoteSenderUserId;
    public String quoteMsgSenderName;

    /**
     * Both are set once by readConversation in onCreate and read by every load, send and click
     * handler.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * The adapter's own list; loadMessages refills it in place.
     */
    private final List<UIMessage> messages = new ArrayList<>();
    private HistoryNoticeAdapter adapter;
    private RecyclerView listView;
    private TextView quoteView;
    private EditText inputView;

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(final Message message, int left) {
            // Messages for other conversations are ignored; onEventMainThread(Message) feeds sent
            // messages through the same filter.
            if (message.getConversationType() == conversationType && TextUtils.equals(message.getTargetId(), targetId)) {
                // post runs the refresh on the UI thread, where the list may be touched.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // seen in front: its unread status goes, as the kit's conversation screen clears it
                        if (AppManager.getAppManager().currentActivity() == ChatDetailActivity.this) {
                            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                        }
                        loadMessages();
                    }
                });
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readConversation(getIntent());
        setContentView(R.layout.chat_activity_detail, getIntent().getStringExtra("title"));
        listView = findViewById(R.id.chat_detail_list);
        quoteView = findViewById(R.id.chat_detail_quote);
        inputView = findViewById(R.id.chat_detail_input);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryNoticeAdapter(this, messages);
        listView.setAdapter(adapter);
        findViewById(R.id.chat_detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // Needs conversationType and targetId, which readConversation has already set.
        setupPlugins();
        // Registered only after the adapter exists, since a received message reloads through it.
        RongIMClient.addOnReceiveMessageListener(receiveListener);
        io.rong.eventbus.EventBus.getDefault().register(this);
        // First fill from the stored history.
        loadMessages();
    }

    /** Opened or come back to (what arrived while covered shows): the conversation is read. */
    @Override
    protected void onResume() {
        super.onResume();
        // Also covers messages that arrived while another screen was in front, which the receive
        // listener left unread.
        RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
    }

    @Override
    protected void onDestroy() {
        // Both registrations from onCreate are undone here, so later messages and bus events no
        // longer reach this finished activity.
        RongIMClient.removeOnReceiveMessageListener(receiveListener);
        io.rong.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A message sent from this device, which RongIM posts on the kit's bus (the receive listeners do not hear it). */
    public void onEventMainThread(Message message) {
        // Passes a left count of 0; the type and target filter applies as for received messages.
        receiveListener.onReceived(message, 0);
    }

    /** A message deleted or recalled here, which RongIM posts on the kit's bus: the row goes, or shows the recall notice. */
    public void onEventMainThread(Event.MessageDeleteEvent event) {
        // The deleted message is no longer in the history, so a reload drops its row.
        loadMessages();
    }

    public void onEventMainThread(Event.MessageRecallEvent event) {
        loadMessages();
    }

    /** The plugins of the registered input modules, each a button; their results come back through the host fragment. */
    private void setupPlugins() {
        final RongExtension extension = findViewById(R.id.chat_detail_extension);
        extension.setConversation(conversationType, targetId);
        // After a recreation the fragment manager still holds the earlier host, so it is reused
        // rather than added a second time under the same tag.
        PluginHost kept = (PluginHost) getSupportFragmentManager().findFragmentByTag("chat_plugins");
        if (kept == null) {
            kept = new PluginHost();
            // commitNow attaches the host at once, before any plugin button can hand it to a
            // plugin.
            getSupportFragmentManager().beginTransaction().add(kept, "chat_plugins").commitNow();
        }
        final PluginHost host = kept;
        // The host is pointed at this activity's current extension view each time, so relayed
        // results reach the live one.
        host.extension = extension;
        extension.setFragment(host);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            // A module with no plugins for this conversation type adds no buttons.
            if (plugins == null) continue;
            for (final IPluginModule plugin : plugins) {
                TextView item = new TextView(this);
                item.setText(plugin.obtainTitle(this));
                // Padding values are in pixels.
                item.setPadding(24, 12, 24, 12);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plugin gets the host fragment, so the requests it starts come back
                        // to PluginHost.
                        plugin.onClick(host, extension);
                    }
                });
                extension.addView(item);
            }
        }
    }

    /** Hosts the plugins' requests (activity results, permissions) as IMKit's conversation fragment does. */
    public static class PluginHost extends Fragment {
        /**
         * Set by setupPlugins and null until then, for example when the system restores the
         * fragment by itself; the relays check it first.
         */
        RongExtension extension;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (extension != null) extension.onActivityPluginResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (extension != null) extension.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /** The conversation from the rong:// URI, else from the route's extras (private by default). */
    private void readConversation(Intent intent) {
        Uri uri = intent.getData();
        // A URI whose path has no last segment counts as no URI, and the extras are used instead.
        if (uri != null && uri.getLastPathSegment() != null) {
            targetId = uri.getQueryParameter("targetId");
            // The last path segment names the type, e.g. ".../conversation/group" gives GROUP
            // through typeOf.
            conversationType = typeOf(uri.getLastPathSegment());
            // A title already in the extras wins over the one in the URI.
            if (intent.getStringExtra("title") == null) intent.putExtra("title", uri.getQueryParameter("title"));
        } else {
            targetId = intent.getStringExtra("targetId");
            conversationType = typeOf(intent.getStringExtra("conversationType"));
        }
    }

    private static Conversation.ConversationType typeOf(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Matches either the type's getName() or its enum constant name, ignoring case, so
            // "group" and "GROUP" both pick GROUP.
            if (type.getName().equalsIgnoreCase(name) || type.name().equalsIgnoreCase(String.valueOf(name))) return type;
        }
        // Also reached for a null or unknown name.
        return Conversation.ConversationType.PRIVATE;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    private void loadMessages() {
        // Changing the adapter's data while the list is laying out makes RecyclerView throw, so
        // the reload waits for a later pass of the UI loop.
        if (listView.isComputingLayout()) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    loadMessages();
                }
            });
            return;
        }
        // The list is rebuilt from the stored history on every call rather than patched, so it
        // always matches the local store.
        messages.clear();
        for (Message message : RongIMClient.getInstance().getHistoryMessages(conversationType, targetId)) {
            messages.add(UIMessage.obtain(message));
        }
        adapter.notifyDataSetChanged();
        // Keeps the newest message, the last row, in view.
        if (!messages.isEmpty()) listView.scrollToPosition(messages.size() - 1);
    }

    private void sendText() {
        String text = inputView.getText().toString();
        // Blank or whitespace-only input is ignored; otherwise the text is sent as typed, spaces
        // included.
        if (TextUtils.isEmpty(text.trim())) return;
        Message message = Message.obtain(targetId, conversationType, TextMessage.obtain(text));
        // The same text is also given as the push content.
        RongIM.getInstance().sendMessage(message, text, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The input is cleared only on success, so a failed text stays in the box for
                // another try.
                inputView.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // The failed message's state shows after a reload on the UI thread.
                showToast("发送失败");
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                });
            }
        });
    }

    /** Shows the quote tip for a message; the next text sent quotes it. */
    public void showQuoteTip(Message message) {
        quoteSenderUserId = message.getSenderUserId();
        // Cached user info supplies the display name; without it, the user id is shown.
        UserInfo sender = RongContext.getInstance().getUserInfoFromCache(quoteSenderUserId);
        quoteMsgSenderName = sender != null ? sender.getName() : quoteSenderUserId;
        // Quoting a non-text message gives an empty quoted content.
        quoteContent = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
        quoteView.setText(quoteMsgSenderName + ": " + quoteContent);
        quoteView.setVisibility(View.VISIBLE);
    }

    public void closeQuoteTip() {
        quoteContent = null;
        quoteSenderUserId = null;
        quoteMsgSenderName = null;
        quoteView.setVisibility(View.GONE);
    }

    @Override
    public boolean onMessageClick(android.content.Context context, View view, Message message) {
        // Returning true consumes the tap; false leaves it to the bubble.
        if (message.getContent() instanceof LocationMessage) {
            ARouter.getInstance().build("/chat/BaiduLocationActivity")
                    .withParcelable("location", (LocationMessage) message.getContent())
                    .withBoolean("canMoveMap", false)
                    .navigation(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationClick(android.content.Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(android.content.Context context, Conversation.ConversationType type, UserInfo user) {
        return false;
    }

    /** Links stay with the bubbles (IMKit opens none), as when no screen listens. */
    @Override
    public boolean onMessageLinkClick(android.content.Context context, String url) {
        return true;
    }

    /** A long press on a text, image or voice bubble opens its actions (forward, copy, quote, delete, recall, ...). */
    @Override
    public boolean onMessageLongClick(android.content.Context context, View view, Message message) {
        if (message.getContent() instanceof TextMessage) {
            MessageActionPopUtils.showTextMessageOperation(this, targetId, message);
        } else if (message.getContent() instanceof ImageMessage) {
            MessageActionPopUtils.showImageMessageOperation(this, targetId, conversationType, message);
        } else if (message.getContent() instanceof VoiceMessage) {
            MessageActionPopUtils.showVoiceMessageOperation(this, targetId, message);
        } else {
            // Other content types get no menu from here.
            return false;
        }
        return true;
    }
}
