/*
 * Filters the recent conversations by a typed keyword and reruns the search on every text change.
 * Each search clears the shared results list at once. The asynchronous conversation-list callback
 * then fills it with a header string followed by that section's hits, and showResults refreshes
 * the adapter and the empty background. The list therefore mixes String headers and SearchItem
 * rows. The click handler acts only on SearchItem positions, opening the conversation and closing
 * this screen.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.galveza.component_chat.adapter.ChatSearchAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.view.SearchSuperView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Searches the chat tab's conversations by name: matching private chats under "联系人", groups and
 * discussions under "群组"; a hit opens its conversation.
 */
public class ChatSearchActivity extends IMBaseActivity {
    SearchSuperView searchView;
    AYSwipeRecyclerView listView;
    View backgroundView;

    /**
     * The adapter's own list, mixing header strings and SearchItem hits; it is never replaced,
     * only cleared and refilled.
     */
    private final List<Object> results = new ArrayList<>();
    private ChatSearchAdapter adapter;

    /** One hit: the conversation's name, avatar, type and id. */
    public static class SearchItem {
        public String itemName;
        public String avatar;
        public Conversation.ConversationType type;
        public String targetId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_search);
        hideHeadView();
        ButterKnife.bind(this);
        adapter = new ChatSearchAdapter(this, results);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                Object item = results.get(position);
                // Header rows are not SearchItems, so a tap on one does nothing.
                if (item instanceof SearchItem) {
                    SearchItem hit = (SearchItem) item;
                    RongIM.getInstance().startConversation(ChatSearchActivity.this, hit.type, hit.targetId, hit.itemName);
                    finishWithNoAnim();
                }
            }
        });
        searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are dropped before matching.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Returns the live list, the same one the adapter draws, not a copy.
     */
    public List<Object> getResults() {
        return results;
    }

    private void search(final String keyword) {
        results.clear();
        // An empty keyword shows the cleared list and the background without running a query.
        if (TextUtils.isEmpty(keyword)) {
            showResults();
            return;
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<SearchItem> people = new ArrayList<>();
                List<SearchItem> groups = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    // A case-sensitive substring match on the title; conversations without a title
                    // are never found.
                    if (conversation.getConversationTitle() == null || !conversation.getConversationTitle().contains(keyword)) continue;
                    // Private chats go under contacts; groups and discussions go under groups.
                    SearchItem item = new SearchItem();
                    item.itemName = conversation.getConversationTitle();
                    item.avatar = conversation.getPortraitUrl();
                    item.type = conversation.getConversationType();
                    item.targetId = conversation.getTargetId();
                    (conversation.getConversationType() == Conversation.ConversationType.PRIVATE ? people : groups).add(item);
                }
                // A section with no hits gets no header. For example, keyword "Ann" matching a
                // private "Anna" and a group "Ann team" gives "联系人", Anna, "群组", Ann team.
                if (!people.isEmpty()) {
                    results.add("联系人");
                    results.addAll(people);
                }
                if (!groups.isEmpty()) {
                    results.add("群组");
                    results.addAll(groups);
                }
                showResults();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the cleared list is shown, so the background appears.
                showResults();
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION);
    }

    private void showResults() {
        adapter.notifyDataSetChanged();
        // The background shows exactly when there is nothing to list.
        backgroundView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
