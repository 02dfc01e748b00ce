/*
 * Shows service notices in a RecyclerView, one CommonAppServiceMessageView per notice, or a single
 * placeholder row when the list is empty. The adapter holds the list it is given by reference and
 * never changes it itself. When a tapped notice opens, it only reports the position to the removal
 * listener, which must remove the item and notify. Binding tolerates missing notice content by
 * using a blank NoticeContent, and an unreadable icon colour falls back to grey.
 */
package com.android.altano.activity.portal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_chat.models.NoticeContent;
import com.galveza.component_chat.models.ServiceNoticeMessage;
import com.galveza.component_chat.view.CommonAppServiceMessageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of the portal's message card and of its full list, one card each (the app's icon
 * and title, time, main line, body). An empty list shows one "暂无消息" row (view type 0). Opening
 * a notice goes where the notice points (NoticeContent.clickItem); the card then drops it from its
 * list through the removal listener.
 */
public class MessageNoticeAdapter extends BaseRecyclerAdapter<BaseHolder> {

    /**
     * Receives the tapped notice's current adapter position after it opened; the listener owns
     * removing it from the list and notifying the adapter.
     */
    public interface OnMessageItemRemovedListener {
        void onMessageItemRemoved(int position);
    }

    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_MESSAGE = 1;

    private final Context context;
    private List<ServiceNoticeMessage> messages;
    private OnMessageItemRemovedListener removedListener;

    public MessageNoticeAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    /**
     * The list must not be null here; unlike setMessages, this constructor substitutes no empty
     * list.
     */
    public MessageNoticeAdapter(Context context, List<ServiceNoticeMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /** Shows this list (kept by reference: the card removes from it in place). */
    public void setMessages(List<ServiceNoticeMessage> messages) {
        this.messages = messages == null ? new ArrayList<>() : messages;
        notifyDataSetChanged();
    }

    public int getMessageCount() {
        return messages.size();
    }

    public void setOnMessageItemRemovedListener(OnMessageItemRemovedListener listener) {
        this.removedListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty every position is the placeholder type; otherwise every row is a
        // notice.
        return messages.isEmpty() ? TYPE_EMPTY : TYPE_MESSAGE;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the placeholder, so the count is never zero.
        return messages.isEmpty() ? 1 : messages.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_EMPTY) {
            TextView empty = new TextView(context);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, 48, 0, 48);
            empty.setTextColor(Color.parseColor("#999999"));
            empty.setText("暂无消息");
            view = empty;
        } else {
            view = new CommonAppServiceMessageView(context);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The placeholder row has nothing to bind; only notice cards go on.
        if (!(holder.itemView instanceof CommonAppServiceMessageView)) {
            return;
        }
        final ServiceNoticeMessage notice = messages.get(position);
        NoticeContent content = notice.getNewcontent() != null ? notice.getNewcontent() : new NoticeContent();
        CommonAppServiceMessageView card = (CommonAppServiceMessageView) holder.itemView;
        // The content's own time wins; the notice's created time is used when that is null or
        // empty.
        String time = !TextUtils.isEmpty(content.getCreated_time()) ? content.getCreated_time() : notice.getCreatedTime();
        card.setMessageWithEntVisible(color(content.getIcon_color()), content.getIcon_name() == null ? "" : content.getIcon_name(),
                content.getNew_app_title(), time, notice.getEntName(), false);
        card.setMainInfo(content.getNew_main_content());
        card.setSubDesc(!TextUtils.isEmpty(content.getBody()) ? content.getBody() : content.getDesc());
        // The first card hides its top separator, so lines appear only between cards.
        card.getTopLine().setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The position is read at click time because removals shift rows after binding; open
        // checks it because getAdapterPosition returns -1 once the row is gone.
        card.setOnClickListener(v -> open(holder.getAdapterPosition()));
    }

    private void open(int position) {
        if (position < 0 || position >= messages.size()) {
            return;
        }
        ServiceNoticeMessage notice = messages.get(position);
        try {
            // If this throws, the stack trace is logged and the method returns before the listener
            // runs, so a notice that cannot be opened stays in the list.
            NoticeContent.clickItem(notice.getNewcontent());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (removedListener != null) {
            removedListener.onMessageItemRemoved(position);
        }
    }

    /**
     * Null or empty gives gray; a value Color.parseColor cannot read, such as "abc", throws
     * IllegalArgumentException and also gives gray, while "#1890FF" parses to that colour.
     */
    private static int color(String value) {
        try {
            return TextUtils.isEmpty(value) ? Color.GRAY : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }
}
