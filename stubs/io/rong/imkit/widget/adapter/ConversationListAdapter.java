/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/** Rows of the conversation list: title, summary of the last message (from its template), time, unread. */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIConversation> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return items.size(); }

    @Override
    public UIConversation getItem(int position) { return items.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_conversation, parent, false);
        bindView(v, position, getItem(position));
        return v;
    }

    /**
     * This stub binds only the title, the summary, an "HH:mm" time and the unread count; IMKit's
     * own adapter also draws portraits and shows a date, not only a time, for older conversations.
     */
    @SuppressWarnings("unchecked")
    protected void bindView(View v, int position, UIConversation data) {
        ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        CharSequence summary = data.getConversationContent();
        if (summary == null && data.getMessageContent() != null) {
            IContainerItemProvider.MessageProvider p = RongContext.getInstance().getMessageTemplate(data.getMessageContent().getClass());
            if (p != null) summary = p.getContentSummary(v.getContext(), data.getMessageContent());
            else if (data.getMessageContent().getSearchableWord() != null) summary = android.text.TextUtils.join(" ", data.getMessageContent().getSearchableWord());
        }
        ((TextView) v.findViewById(R.id.rc_conversation_content)).setText(summary);
        ((TextView) v.findViewById(R.id.rc_conversation_time)).setText(data.getUIConversationTime() == 0 ? ""
                : DateFormat.format("HH:mm", data.getUIConversationTime()));
        TextView unread = v.findViewById(R.id.rc_unread_message);
        unread.setVisibility(data.getUnReadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(data.getUnReadMessageCount()));
    }
}
