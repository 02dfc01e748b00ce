/*
 * Renders a list of UIMessage items in a RecyclerView using the IM kit's per-content-type message
 * providers. Each row inflates service_notice_item and holds a ProviderContainerView. On bind, the
 * provider registered for the message's content class, or the UnknownMessage provider as a
 * fallback, inflates and fills that container. The provider tag then decides visibility and left,
 * right or center placement. Click and long-click listeners on the provider's view let the global
 * conversation listeners act before the provider's own item handlers. The list given to the
 * constructor is held by reference, so changes to it appear once the adapter is notified.
 */
package com.galveza.component_chat.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galveza.component_chat.R;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UnknownMessage;

import java.util.List;

public class HistoryNoticeAdapter extends BaseRecyclerAdapter<HistoryNoticeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Caches the provider container found by id rc_content so binding does not look it up each
     * time.
     */
    protected class ViewHolder extends BaseHolder {
        public ProviderContainerView contentView;

        public ViewHolder(View view) {
            super(view);
            contentView = (ProviderContainerView) view.findViewById(R.id.rc_content);
        }
    }

    public HistoryNoticeAdapter(Context context, List<UIMessage> list) {
        mContext = context;
        mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }


    private List<UIMessage> mList;
    private static final String TAG = "MessageListAdapter";

    @Override
    @NonNull
    public HistoryNoticeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument is ignored: every row uses the same layout, and the provider
        // chosen in bindView fills in the type-specific content.
        return new HistoryNoticeAdapter.ViewHolder(newView(mContext, viewGroup));
    }

    @Override
    public void onBindViewHolder(HistoryNoticeAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        bindView(holder, position, mList.get(position));
    }
    @Override
    public long getItemId(int position) {
        UIMessage message = this.getItem(position);
        // Uses the stored message id as the stable item id, or -1 when the list is null or holds
        // null at that position.
        return message == null ? -1L : message.getMessageId();
    }

    private UIMessage getItem(int position) {
        // A null list yields null here, but a position outside a non-null list still throws
        // IndexOutOfBoundsException.
        return this.mList == null ? null : this.mList.get(position);
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return this.mList == null ? 0 : this.mList.size();
    }

    @SuppressLint({"WrongConstant"})
    protected View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the RecyclerView; the holder is kept as the view's tag.
        View view = this.mInflater.inflate(R.layout.service_notice_item, null);
        HistoryNoticeAdapter.ViewHolder holder = new HistoryNoticeAdapter.ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    private static long readReceiptRequestInterval = 120L;
    /**
     * Listeners go on the provider-inflated content view rather than the whole row, so only taps
     * on the message content are handled.
     */
    private void bindViewClickEvent(HistoryNoticeAdapter.ViewHolder holder, final View view, final int position, final UIMessage data) {
        View.OnClickListener click = new View.OnClickListener() {
            public void onClick(View v) {
                // When a behaviour listener is set it takes precedence and the click listener is
                // not consulted; whichever applies, returning true consumes the click before the
                // provider's onItemClick runs.
                if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                    if(RongContext.getInstance().getConversationBehaviorListener().onMessageClick(HistoryNoticeAdapter.this.mContext, v, data.getMessage())) {
                        return;
                    }
                } else if (RongContext.getInstance().getConversationClickListener() != null && RongContext.getInstance().getConversationClickListener().onMessageClick(HistoryNoticeAdapter.this.mContext, v, data.getMessage())) {
                    return;
                }

                // Falls back to the provider registered for the content's class; if that type has
                // none, the click does nothing.
                IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                if(provider != null) {
                    provider.onItemClick(v, position, data.getContent(), data);
                }

            }
        };
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Mirrors the click order, but the provider's onItemLongClick runs only when the
                // chosen listener returns false, or when neither listener is set; on every path
                // the long press is reported as consumed.
                if(RongContext.getInstance().getConversationBehaviorListener() != null) {
                    if(!RongContext.getInstance().getConversationBehaviorListener().onMessageLongClick(HistoryNoticeAdapter.this.mContext, v, data.getMessage())) {
                        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                        if(provider != null) {
                            provider.onItemLongClick(v, position, data.getContent(), data);
                        }

                        return true;
                    }
                } else {
                    if(RongContext.getInstance().getConversationClickListener() == null || !RongContext.getInstance().getConversationClickListener().onMessageLongClick(HistoryNoticeAdapter.this.mContext, v, data.getMessage())) {
                        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
                        if(provider != null) {
                            provider.onItemLongClick(v, position, data.getContent(), data);
                        }
                    }

                    return true;
                }
                return true;
            }
        };

        view.setOnClickListener(click);
        view.setOnLongClickListener(longClick);
    }
    @SuppressLint({"WrongConstant"})
    protected void bindView(HistoryNoticeAdapter.ViewHolder holder, int position, UIMessage data) {
        // A null message skips binding entirely, leaving whatever the recycled holder showed last.
        if(data != null) {
            if(holder == null) {
                RLog.e("MessageListAdapter", "view holder is null !");
                return;
            }

            if(RongContext.getInstance() == null || data == null || data.getContent() == null) {
                RLog.e("MessageListAdapter", "Message is null !");
                return;
            }

            // Lookup is by the content's runtime class; types without a registered template are
            // shown with the UnknownMessage provider and tag.
            IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
            ProviderTag tag;
            if(provider == null) {
                provider = RongContext.getInstance().getMessageTemplate(UnknownMessage.class);
                tag = RongContext.getInstance().getMessageProviderTag(UnknownMessage.class);
            } else {
                tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
            }

            // The UnknownMessage lookup can fail too, in which case the row is left as is and only
            // an error is logged.
            if(provider == null) {
                RLog.e("MessageListAdapter", data.getObjectName() + " message provider not found !");
                return;

            }
            // The container inflates the provider's view, and the provider fills it with this
            // message.
            View contentView = holder.contentView.inflate(provider);
            provider.bindView(contentView, position, data);
            // Without a tag the content is already bound, but visibility, alignment and click
            // handlers are not set for this row.
            if(tag == null) {
                RLog.e("MessageListAdapter", "Can not find ProviderTag for " + data.getObjectName());
                return;
            }

            if(tag.hide()) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
            }

            // Outgoing messages go right and incoming ones left, unless the tag asks for
            // horizontal centering, which also makes the background transparent in either
            // direction.
            if(data.getMessageDirection() == Message.MessageDirection.SEND) {
                if(!tag.centerInHorizontal()) {
                    holder.contentView.containerViewRight();
                } else {
                    holder.contentView.containerViewCenter();
                    holder.contentView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if(!tag.centerInHorizontal()) {
                holder.contentView.containerViewLeft();
            } else {
                holder.contentView.containerViewCenter();
                holder.contentView.setBackgroundColor(Color.TRANSPARENT);
            }

            // Listeners are rebuilt on every bind so they capture the current position and
            // message.
            this.bindViewClickEvent(holder, contentView, position, data);

        }
    }


    /**
     * Assumes v's layout params are FrameLayout.LayoutParams, otherwise the cast throws
     * ClassCastException; only the params object is changed and no relayout is requested here.
     */
    protected void setGravity(View v, int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
        params.gravity = gravity;
    }
}
