/*
 * Shows a detail list for popup message tips in one of two modes, chosen by an intent extra.
 * Single-conversation mode lists every message of the conversation named by the first default
 * message and offers a reply box with an emoji panel. Multi-conversation mode groups messages into
 * one row per conversation, and each row shows that conversation's latest message. configView
 * registers receive and recall listeners that feed mMessageList, mUnReadMessageList or
 * mConversionMap and notify the shared adapter, and onDestroy removes them. Leaving single mode
 * returns the messages from other conversations to the caller, while tapping a row in multi mode
 * starts a nested single-mode instance and drops that row.
 */
package io.rong.imkit.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.CoreActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component.emoji.InputEmojiView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galveza.export.messagecenter.MessageCenterServiceUtil;
import com.wkjack.rxresultx.RxResult;
import com.wkjack.rxresultx.RxResultInfo;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.PopTipConversationKey;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.InputBoxView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One class holds the state for both modes, and isSingleConversationMode decides whether
 * mMessageList or mConversionMap backs the adapter.
 */
public class PopTipDetailActivity extends CoreActivity {

    private static final String TAG = PopTipDetailActivity.class.getSimpleName();

    /**
     * First default message in single mode, and its type and target id define the conversation.
     * While it is null, addNewMessageToList drops every incoming message.
     */
    private Message mFirstMessage;
    /**
     * onCreate replaces this with the extra, and getParcelableArrayListExtra returns null when the
     * extra is absent.
     */
    private List<Message> mDefaultMessageList = new ArrayList<>();
    /**
     * Defaults to true when the caller omits the extra.
     */
    private boolean isSingleConversationMode;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mPopTipDetailRecyclerView;
    private PopTipDetailAdapter mPopTipDetailAdapter;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private InputBoxView mInputBoxView;
    private InputEmojiView mInputEmojiView;

    /**
     * Single-mode rows, one per message, in arrival order.
     */
    private final List<Message> mMessageList = new ArrayList<>();
    /**
     * Messages received in single mode that belong to other conversations. onBackPressed hands
     * them back to the caller.
     */
    private final ArrayList<Message> mUnReadMessageList = new ArrayList<>();
    /**
     * Insertion order is row order, so a conversation's adapter position is its key's index in
     * keySet().
     */
    private final LinkedHashMap<PopTipConversationKey, List<Message>> mConversionMap = new LinkedHashMap<>();
    private RongIMClient.OnReceiveMessageWrapperListener mReceiveMessageWrapperListener;
    private RongIMClient.OnRecallMessageListener mRecallMessageListener;
    public static final int MAX_UNREAD_CONVERSATION_NAME_COUNT = 2;

    @Override
    public void doMessage(android.os.Message msg) {

    }

    // 强制修改状态栏颜色
    private void configStatusBar() {
        // Sets a fixed ARGB status bar colour with light icons, and enables ImmersionBar's
        // keyboard handling so the layout adjusts when the soft keyboard opens.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.parseColor("#80333333"))
                .statusBarDarkFont(false)
                .transparentNavigationBar()
                .keyboardEnable(true)
                .init();
    }

    /**
     * Goes through onBackPressed so the close button also clears unread status and sets the result
     * in single mode.
     */
    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Focus is requested first because InputMethodManager only shows the keyboard for a focused
     * view. mInputBoxView is only assigned in single mode, so call this only there.
     */
    public void showSoftInputView() {
        mInputBoxView.getInput().setFocusable(true);
        mInputBoxView.getInput().setFocusableInTouchMode(true);
        mInputBoxView.getInput().requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mInputBoxView.getInput(), 0);
    }

    /**
     * Hides the keyboard using the focused view's window token, and does nothing when no view has
     * focus.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void showEmojiPanel() {
        mInputBoxView.selectEmoji(true);
        mInputEmojiView.setVisibility(View.VISIBLE);
    }

    private void hideEmojiPanel() {
        mInputBoxView.selectEmoji(false);
        mInputEmojiView.setVisibility(View.GONE);
    }

    /**
     * With selected true and the panel visible, the panel closes and the keyboard returns 200 ms
     * later. With selected true and the panel hidden, the keyboard closes first and the panel
     * opens 200 ms later. With selected false, the panel closes and the keyboard returns. The
     * delay keeps the keyboard and the panel from being on screen together.
     */
    private void toggleEmojiPanel(boolean selected) {
        if (selected) {
            if (mInputEmojiView.getVisibility() == View.VISIBLE) {
                mInputBoxView.selectEmoji(false);
                mInputEmojiView.setVisibility(View.GONE);
                mInputBoxView.postDelayed(this::showSoftInputView, 200);
            } else {
                hideSoftInputView();
                mInputBoxView.postDelayed(this::showEmojiPanel, 200);
            }
        } else {
            mInputBoxView.selectEmoji(false);
            mInputEmojiView.setVisibility(View.GONE);
            mInputBoxView.postDelayed(this::showSoftInputView, 200);
        }
    }

    /**
     * Touching the list dismisses both the keyboard and the emoji panel. Returning false leaves
     * the touch to the RecyclerView so scrolling still works.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        hideSoftInputView();
        v.postDelayed(this::hideEmojiPanel, 200);
        return false;
    }

    /**
     * Ignores null or empty input. On success it clears the box and leaves through onBackPressed,
     * so the unread result is still returned. On error it only shows a toast and keeps the typed
     * text.
     */
    private void sendTextMessage(String input) {
        if (!TextUtils.isEmpty(input)) {
            mInputBoxView.selectEmoji(false);
            mInputEmojiView.setVisibility(View.GONE);
            hideSoftInputView();

            // The target and type come from mFirstMessage and are set in configView.
            Message message = Message.obtain(mTargetId, mConversationType, TextMessage.obtain(input));

            IMCenter.getInstance().sendMessage(message, null, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    mInputBoxView.getInput().setText("");
                    onBackPressed();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    ToastUtil.getInstance().showToast(R.string.poptip_reply_message_fail_tips, ToastUtil.TOAST_TYPE.ERROR);
                }
            });
        }
    }

    /**
     * value true inserts the tapped emoji, and false acts as a delete key on the input.
     */
    private void onEmojiFaceClick(CharSequence charSequence, boolean value) {
        if (value) {
            mInputBoxView.getInput().insert(charSequence);
        } else {
            mInputBoxView.getInput().delete();
        }
    }

    /**
     * Swaps the recalled message into whichever list backs the adapter, so the row re-renders as
     * recalled.
     */
    private boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
        doRecallMessageAction(message);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_tip_detail_layout);
        // The mode and the default list must be read before configView, which branches on both.
        isSingleConversationMode = getIntent().getBooleanExtra(EXTRA_IS_SINGLE_CONVERSATION_MODE, true);
        mDefaultMessageList = getIntent().getParcelableArrayListExtra(EXTRA_DEFAULT_MESSAGE_LIST);
        configStatusBar();
        configView();
    }

    /**
     * The zero transitions are applied after super.finish so the activity closes without an exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Removes both listeners so IMCenter stops calling into this destroyed activity. The keyboard
     * exists only in single mode.
     */
    @Override
    public void onDestroy() {
        if (mReceiveMessageWrapperListener != null) {
            IMCenter.getInstance().removeOnReceiveMessageListener(mReceiveMessageWrapperListener);
        }
        if (mRecallMessageListener != null) {
            IMCenter.getInstance().removeOnRecallMessageListener(mRecallMessageListener);
        }
        if (isSingleConversationMode) {
            hideSoftInputView();
        }
        super.onDestroy();
    }

    /**
     * Builds the views and the listeners for the current mode. The adapter reads mMessageList or
     * mConversionMap on every bind.
     */
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    private void configView() {
        TextView titleView = findViewById(R.id.poptip_detail_title);
        View closeView = findViewById(R.id.poptip_detail_close);
        closeView.setOnClickListener(this::onCloseClick);

        View bottomLayout = findViewById(R.id.poptip_detail_bottom_layout);
        bottomLayout.setVisibility(isSingleConversationMode ? View.VISIBLE : View.GONE);

        mPopTipDetailRecyclerView = findViewById(R.id.poptip_detail_rcv);
        mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mPopTipDetailRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPopTipDetailAdapter = new PopTipDetailAdapter();
        mPopTipDetailRecyclerView.setAdapter(mPopTipDetailAdapter);
        // Disabling change animations stops rows from flickering when notifyItemChanged rebinds
        // them, and a zero add duration makes new rows appear at once. The cast assumes the
        // default animator.
        if (mPopTipDetailRecyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) mPopTipDetailRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mPopTipDetailRecyclerView.getItemAnimator().setAddDuration(0);
        }

        if (isSingleConversationMode) {
            mPopTipDetailRecyclerView.setOnTouchListener(this::onRecyclerTouch);

            mInputBoxView = findViewById(R.id.poptip_detail_bottom_input_box);
            mInputBoxView.setFaceImgClick(this::toggleEmojiPanel);
            mInputBoxView.setSendMsgInterface(this::sendTextMessage);
            mInputBoxView.getSendMsg().setEnabled(false);

            mInputEmojiView = findViewById(R.id.poptip_detail_bottom_emoji_view);
            mInputEmojiView.setFaceClickInterface(this::onEmojiFaceClick);
            // Opens the keyboard 200 ms after setup so the reply box is ready to type into.
            mInputBoxView.postDelayed(this::showSoftInputView, 200);

            // The whole default list is shown, and its first element fixes the conversation for
            // replies and filtering.
            if (mDefaultMessageList != null && !mDefaultMessageList.isEmpty()) {
                mFirstMessage = mDefaultMessageList.get(0);
                mMessageList.addAll(mDefaultMessageList);
                mPopTipDetailAdapter.notifyDataSetChanged();
            }
            if (mFirstMessage != null) {
                mConversationType = mFirstMessage.getConversationType();
                mTargetId = mFirstMessage.getTargetId();
                // Every received message goes to addNewMessageToList, which decides whether it
                // joins this list or the unread list.
                mReceiveMessageWrapperListener = new RongIMClient.OnReceiveMessageWrapperListener() {
                    @Override
                    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                        RLog.d(TAG, "onReceived. uid:" + message.getUId() + "; offline:" + offline);
                        addNewMessageToList(message);
                        return false;
                    }
                };
                String title;
                // The title is the group or user name, or the target id when no name is known.
                if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                    Group group = RongUserInfoManager.getInstance().getGroupInfo(mTargetId);
                    title = getConversationTitle(group, mTargetId);
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
                    title = getConversationTitle(userInfo, mTargetId);
                }
                titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            }
        } else {
            // Groups the default messages by conversation without per-row notifications, then
            // refreshes all rows once.
            for (Message message : mDefaultMessageList) {
                addNewMessageToConversation(message, false);
            }
            mPopTipDetailAdapter.notifyDataSetChanged();

            mReceiveMessageWrapperListener = new RongIMClient.OnReceiveMessageWrapperListener() {
                @Override
                public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                    RLog.d(TAG, "onReceived. uid:" + message.getUId() + "; offline:" + offline);
                    // Group notification messages are skipped, so they never create or update a
                    // row.
                    if (message.getContent() instanceof GroupNotificationMessage) {
                        return false;
                    }
                    addNewMessageToConversation(message, true);
                    return false;
                }
            };
        }

        // Only one receive listener is registered, the one built for the current mode. The recall
        // listener is added in both modes.
        IMCenter.getInstance().addOnReceiveMessageListener(mReceiveMessageWrapperListener);
        mRecallMessageListener = this::onMessageRecalled;
        IMCenter.getInstance().addOnRecallMessageListener(mRecallMessageListener);
    }


    /**
     * An unknown key appends a row at position size - 1 in insertion order. A known key appends
     * the message and refreshes its row, which then shows the new latest message. For example,
     * with rows A and B, a message for B changes row 1 and a message for C inserts row 2. It is
     * synchronized on the activity, like the other list mutators.
     */
    private synchronized void addNewMessageToConversation(Message message, boolean needNotifyItem) {
        if (message == null) {
            return;
        }
        PopTipConversationKey key = PopTipConversationKey.obtain(message.getTargetId(), message.getConversationType());
        if (getConversationMessageList(key) == null) {
            List<Message> list = new ArrayList<>();
            list.add(message);
            mConversionMap.put(key, list);
            if (needNotifyItem) {
                mPopTipDetailAdapter.notifyItemInserted(mConversionMap.size() - 1);
                // Scrolls to the new row unless isScrollToBottom reports the last row fully
                // visible and the list idle.
                if (!isScrollToBottom()) {
                    mPopTipDetailRecyclerView.smoothScrollToPosition(mConversionMap.size() - 1);
                }
            }
        } else {
            getConversationMessageList(key).add(message);
            if (needNotifyItem) {
                // The key's position is found by copying the keys into a list, which costs linear
                // time in the number of conversations.
                int index = new ArrayList<>(mConversionMap.keySet()).indexOf(key);
                mPopTipDetailAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Drops group notifications. It also drops every message until the conversation is known. A
     * message whose type value and target id match is appended as a row, and any other message is
     * kept for the caller as unread.
     */
    private synchronized void addNewMessageToList(Message message) {
        if (message == null) {
            return;
        }
        if (message.getContent() instanceof GroupNotificationMessage) return;
        if (mFirstMessage == null || mConversationType == null || mTargetId == null) return;
        if (message.getConversationType().getValue() == mConversationType.getValue() && message.getTargetId().equals(mTargetId)) {
            mMessageList.add(message);
            mPopTipDetailAdapter.notifyItemInserted(mMessageList.size() - 1);
            if (!isScrollToBottom()) {
                mPopTipDetailRecyclerView.smoothScrollToPosition(mMessageList.size() - 1);
            }
        } else {
            mUnReadMessageList.add(message);
        }
    }

    /**
     * Finds the stored message with the same message id and replaces it with the recalled one, so
     * the rebound row shows recall text. In multi mode it searches only that conversation's list
     * and refreshes the conversation's row. If nothing matches, nothing changes.
     */
    private synchronized void doRecallMessageAction(Message message) {
        if (message == null) {
            return;
        }
        if (isSingleConversationMode) {
            if (mMessageList == null || mMessageList.isEmpty()) {
                return;
            }
            if (mPopTipDetailAdapter == null) {
                return;
            }
            int index = -1;
            Message existMessage;
            for (Message msg : mMessageList) {
                if (message.getMessageId() == msg.getMessageId()) {
                    existMessage = msg;
                    // indexOf relies on equals and returns the first equal element. The loop stops
                    // at the first id match.
                    index = mMessageList.indexOf(existMessage);
                    break;
                }
            }
            // If index is still -1, no stored message had this id.
            if (index >= 0 && index < mMessageList.size()) {
                mMessageList.set(index, message);
                mPopTipDetailAdapter.notifyItemChanged(index);
            }
        } else {
            if (mConversionMap == null || mConversionMap.isEmpty()) {
                return;
            }
            if (mPopTipDetailAdapter == null) {
                return;
            }
            PopTipConversationKey key = PopTipConversationKey.obtain(message.getTargetId(), message.getConversationType());
            List<Message> list = getConversationMessageList(key);
            if (list == null || list.isEmpty()) {
                return;
            }
            int index = -1;
            for (Message msg : list) {
                if (message.getMessageId() == msg.getMessageId()) {
                    index = list.indexOf(msg);
                    break;
                }
            }
            if (index >= 0 && index < list.size()) {
                list.set(index, message);
                int indexOfKey = new ArrayList<>(mConversionMap.keySet()).indexOf(key);
                if (indexOfKey >= 0 && indexOfKey < mConversionMap.keySet().size()) {
                    mPopTipDetailAdapter.notifyItemChanged(indexOfKey);
                }
            }
        }
    }

    /**
     * Returns null for an unknown key, and addNewMessageToConversation treats that as "no row
     * yet".
     */
    private List<Message> getConversationMessageList(PopTipConversationKey key) {
        if (mConversionMap == null) {
            return new ArrayList<>();
        }
        return mConversionMap.get(key);
    }

    /**
     * Builds one display name per unread message, keeping only the first occurrence of each name
     * string. For example, two messages from group G and one from user U give [G's name, U's
     * name]. Two conversations with the same name collapse into one entry.
     */
    private ArrayList<String> getConversationNameList() {
        ArrayList<String> nameList = new ArrayList<>();
        if (mUnReadMessageList == null || mUnReadMessageList.isEmpty()) {
            return nameList;
        }
        String name;
        for (Message message : mUnReadMessageList) {
            if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                name = getConversationTitle(group, message.getTargetId());
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
                name = getConversationTitle(userInfo, message.getTargetId());
            }
            if (!nameList.contains(name)) {
                nameList.add(name);
            }
        }
        return nameList;
    }

    /**
     * In single mode it clears this conversation's unread status, then returns the unread messages
     * and their names. It also returns a flag when all those messages share one name, for example
     * three messages from the same user. Multi mode just finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        if (isSingleConversationMode) {
            if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
                IMCenter.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
            }
            ArrayList<String> nameList = getConversationNameList();
            Intent intent = new Intent();
            // The unread messages go back under the same key that carries the input list.
            intent.putParcelableArrayListExtra(EXTRA_DEFAULT_MESSAGE_LIST, mUnReadMessageList);
            intent.putStringArrayListExtra(EXTRA_UNREAD_CONVERSATION_NAME_LIST, nameList);
            // The flag is only put when it holds, so a reader must default it to false.
            if (!mUnReadMessageList.isEmpty() && nameList.size() == 1) {
                intent.putExtra(EXTRA_IS_SINGLE_UNREAD_CONVERSATION, true);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Takes a UserInfo, a Group or null. It returns the name, or targetId when the object is null,
     * of another type, or has an empty name.
     */
    private String getConversationTitle(Object object, String targetId) {
        String title = "";
        if (object instanceof UserInfo) {
            title = ((UserInfo) object).getName();
        } else if (object instanceof Group) {
            title = ((Group) object).getName();
        }
        return !TextUtils.isEmpty(title) ? title : targetId;
    }

    /**
     * True only when at least one child is attached, the last completely visible position is the
     * last item, and the list is not scrolling. For example, with 10 items, a last fully visible
     * position of 9 while idle gives true, and 8 gives false.
     */
    private boolean isScrollToBottom() {
        if (mPopTipDetailRecyclerView != null && mLinearLayoutManager != null) {
            int lastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            int visibleItemCount = mLinearLayoutManager.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            return (visibleItemCount > 0 && lastCompletelyVisibleItemPosition == totalItemCount - 1)
                    && mPopTipDetailRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        }
        return false;
    }

    /**
     * Single mode binds one row per message. Multi mode binds row i to the i-th key in insertion
     * order and shows that conversation's last message.
     */
    public class PopTipDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_tip_detail_item_layout, parent, false);
            return new PopTipDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PopTipDetailViewHolder) {
                Message message = null;
                if (isSingleConversationMode) {
                    message = mMessageList.get(position);
                } else {
                    // The key set is copied so the key can be picked by adapter position.
                    PopTipConversationKey key = new ArrayList<>(mConversionMap.keySet()).get(position);
                    // The cast holds because addNewMessageToConversation stores every list as an
                    // ArrayList.
                    ArrayList<Message> list = (ArrayList<Message>) mConversionMap.get(key);
                    if (list != null && !list.isEmpty()) {
                        message = list.get(list.size() - 1);
                    }
                    // The click handler reads getAdapterPosition when clicked, not when bound, so
                    // it stays correct after earlier rows are removed.
                    String targetId = message == null ? "" : message.getTargetId();
                    ((PopTipDetailViewHolder) holder).cardView.setOnClickListener(view -> onConversationClick(targetId, key, holder.getAdapterPosition(), view));
                }

                // With no message, the type is NONE and the target is empty, which selects the
                // user-info branch.
                Conversation.ConversationType type = message != null ? message.getConversationType() : Conversation.ConversationType.NONE;
                String targetId = message != null ? message.getTargetId() : "";

                String title;
                Uri uri;
                if (type.equals(Conversation.ConversationType.GROUP)) {
                    Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                    title = getConversationTitle(groupInfo, targetId);
                    uri = getConversationPortrait(groupInfo);
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    title = getConversationTitle(userInfo, targetId);
                    uri = getConversationPortrait(userInfo);
                }
                PopTipDetailViewHolder viewHolder = (PopTipDetailViewHolder) holder;
                RequestBuilder<?> imageRequestBuilder = Glide.with(viewHolder.portraitView).load(uri);
                // The user placeholder is used only for private conversations, and every other
                // type, NONE included, gets the group placeholder.
                imageRequestBuilder.placeholder(type == Conversation.ConversationType.PRIVATE ? R.drawable.user_circle : R.drawable.chat_group).into(viewHolder.portraitView);

                viewHolder.titleView.setmText(title);
                viewHolder.contentView.setmText(getConversationContent(type, message));
            }
        }


        /**
         * A platform notice target opens the notice list, drops its row, and closes this screen
         * once no rows remain. Any other conversation opens a nested single-mode instance with
         * that conversation's messages and drops its row. This screen then closes in
         * onDetailResult if it is empty.
         */
        private void onConversationClick(String targetId, PopTipConversationKey key, int position, View view) {
            if (RongNotificationManager.getInstance().isPlatformNoticeMessage(targetId)) {
                MessageCenterServiceUtil.navigateNoticeList(targetId, "qChat", null, null);
                mConversionMap.remove(key);
                notifyItemRemoved(position);
                if (mConversionMap.isEmpty()) {
                    onBackPressed();
                }
            } else {
                Intent intent = new Intent(PopTipDetailActivity.this, PopTipDetailActivity.class);
                // The list is read from the map before the key is removed just below.
                intent.putParcelableArrayListExtra(EXTRA_DEFAULT_MESSAGE_LIST, (ArrayList<? extends Parcelable>) mConversionMap.get(key));
                intent.putExtra(EXTRA_IS_SINGLE_CONVERSATION_MODE, true);
                RxResult.in(PopTipDetailActivity.this).start(intent, this::onDetailResult);
                PopTipDetailActivity.this.overridePendingTransition(0, 0);
                mConversionMap.remove(key);
                notifyItemRemoved(position);
            }
        }

        /**
         * Ignores the returned data and only checks whether any conversation rows are left.
         */
        private void onDetailResult(RxResultInfo info) {
            if (mConversionMap.isEmpty()) {
                onBackPressed();
            }
        }

        /**
         * Private rows show the recall text or the message summary. Group rows prefix the sender's
         * name, or show only the sender id when the sender is unknown. Other types show an empty
         * string.
         */
        private String getConversationContent(Conversation.ConversationType type, Message message) {
            if (message == null) {
                return "";
            }

            String content = "";
            if (type.equals(Conversation.ConversationType.PRIVATE)) {
                content = message.getContent() instanceof RecallNotificationMessage ? IMCenter.getInstance().getContext().getString(R.string.rc_recalled_message) :
                        RongConfigCenter.conversationConfig().getMessageSummary(getApplicationContext(), message.getContent()).toString();
            } else if (type.equals(Conversation.ConversationType.GROUP)) {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                if (message.getContent() instanceof RecallNotificationMessage) {
                    content = userInfo == null ? message.getSenderUserId() : userInfo.getName() + IMCenter.getInstance().getContext().getString(R.string.rc_recalled_message);
                } else {
                    content = userInfo == null ? message.getSenderUserId() : (userInfo.getName() + ":" + RongConfigCenter.conversationConfig().getMessageSummary
                            (getApplicationContext(), message.getContent()));
                }
            }
            return content;
        }

        /**
         * Starts from an empty Uri so a null or unknown object still gives Glide a Uri, and uses
         * the portrait of a UserInfo or Group.
         */
        private Uri getConversationPortrait(Object object) {
            Uri uri = Uri.parse("");
            if (object instanceof UserInfo) {
                uri = ((UserInfo) object).getPortraitUri();
            } else if (object instanceof Group) {
                uri = ((Group) object).getPortraitUri();
            }
            return uri;
        }

        @Override
        public int getItemCount() {
            // The row count follows the same collection that onBindViewHolder reads for the
            // current mode.
            return isSingleConversationMode ? mMessageList.size() : mConversionMap.size();
        }
    }

    /**
     * Caches the row's views. cardView only gets a click handler in multi mode.
     */
    public static class PopTipDetailViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView portraitView;
        private final AYTextView titleView;
        private final AYTextView contentView;

        public PopTipDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.notification_banner_layout);
            portraitView = itemView.findViewById(R.id.notification_banner_portrait);
            titleView = itemView.findViewById(R.id.notification_banner_title);
            contentView = itemView.findViewById(R.id.notification_banner_content);
        }
    }

    /**
     * Extra keys shared between this activity, its callers and the result intent.
     */
    public static final String EXTRA_IS_SINGLE_CONVERSATION_MODE = "isSingleConversationMode";
    public static final String EXTRA_DEFAULT_MESSAGE_LIST = "defaultMessageList";
    public static final String EXTRA_UNREAD_CONVERSATION_NAME_LIST = "unReadConversationNameList";
    public static final String EXTRA_IS_SINGLE_UNREAD_CONVERSATION = "isSingleUnreadConversation";
}
