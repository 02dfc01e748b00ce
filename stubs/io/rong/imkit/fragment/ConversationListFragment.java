/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The conversation list: the conversations of the types named in its rong://…/conversationlist
 * URI, newest first, refreshed as messages arrive, are sent, deleted or recalled; a row takes its
 * target's name when that info is refreshed. A click goes to the app's list listener first, else
 * opens the conversation.
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private ListView listView;
    private final RongIMClient.OnReceiveMessageListener refresher = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (listView != null) listView.post(new Runnable() {
                @Override
                public void run() { refresh(); }
            });
            return false;
        }
    };

    public void setUri(Uri uri) { this.uri = uri; }

    public void setAdapter(ConversationListAdapter adapter) { this.adapter = adapter; }

    public ConversationListAdapter getAdapter() { return adapter; }

    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setId(io.rong.imkit.R.id.rc_list);
        for (View header : onAddHeaderView()) listView.addHeaderView(header);
        if (adapter == null) adapter = new ConversationListAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof UIConversation)) return;
                UIConversation c = (UIConversation) item;
                RongIM.ConversationListBehaviorListener l = RongContext.getInstance().getConversationListBehaviorListener();
                if (l != null && l.onConversationClick(view.getContext(), view, c)) return;
                RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof UIConversation)) return false;
                RongIM.ConversationListBehaviorListener l = RongContext.getInstance().getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(view.getContext(), view, (UIConversation) item);
            }
        });
        RongIMClient.addOnReceiveMessageListener(refresher);
        io.rong.eventbus.EventBus.getDefault().register(this);
        return listView;
    }

    /** A message sent from this device (RongIM posts it on the kit's bus). */
    public void onEventMainThread(Message message) {
        refresher.onReceived(message, 0);
    }

    /** A message deleted or recalled (RongIM posts the kit's events): the rows show each conversation's latest message again. */
    public void onEventMainThread(Event.MessageDeleteEvent event) {
        refresh();
    }

    public void onEventMainThread(Event.MessageRecallEvent event) {
        refresh();
    }

    /** Refreshed info (RongIM.refreshUserInfoCache / refreshGroupInfoCache): the rows of that target take its name. */
    public void onEventMainThread(UserInfo info) {
        rename(info.getUserId(), info.getName());
    }

    public void onEventMainThread(Group group) {
        rename(group.getId(), group.getName());
    }

    private void rename(final String targetId, final String name) {
        if (listView != null) listView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (adapter.getItem(i).getConversationTargetId().equals(targetId)) adapter.getItem(i).setUIConversationTitle(name);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeOnReceiveMessageListener(refresher);
        io.rong.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private boolean shows(Conversation.ConversationType type) {
        if (uri == null || uri.getQueryParameterNames().isEmpty()) return true;
        // Any value shows the type. In the SDK a value of "true" also merges that type's rows into
        // one, which this stub never does.
        return uri.getQueryParameter(type.getName()) != null;
    }

    /** Reloads the rows from the IM client. */
    public void refresh() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation c : conversations) {
                    if (shows(c.getConversationType())) rows.add(UIConversation.obtain(c, c.getConversationTitle()));
                }
                adapter.setItems(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }
}
