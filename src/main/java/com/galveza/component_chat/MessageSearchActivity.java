/*
 * Runs a search screen for one conversation, with two states that showTips switches between: the
 * tips panel and the result list. A typed keyword goes to the IM client's searchMessages, whose
 * answer arrives in a callback. The link, @ and notice tips instead filter the local history in
 * showOf, while the file and image tips open FileImageHistoryActivity. Both search paths end in
 * show, which refills the rows list shared with the adapter and switches to the list. Whichever
 * result is tapped, the same conversation opens and this screen closes.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.view.SearchSuperView;
import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Searches one conversation's messages (extras targetId, name, entId, conversationType, isGroup;
 * the colleague card and the chat's settings open it). Before a keyword, the tips list what can be
 * browsed: links, files, images, and in groups the messages that @ me and the group notices; a hit
 * opens the conversation.
 */
public class MessageSearchActivity extends IMBaseActivity {
    /**
     * These views are used right after ButterKnife.bind(this) in onCreate, so that call must have
     * bound all of them.
     */
    SearchSuperView searchView;
    AYSwipeRecyclerView listView;
    View backgroundView;
    TextView topTips;
    View lastDivider;
    TextView tipLink;
    TextView tipFile;
    TextView tipImage;
    TextView tipAt;
    TextView tipPlacard;

    private String targetId;
    private String name;
    private Conversation.ConversationType type;
    /**
     * This is the one list the adapter was built on; search and show clear and refill it in place
     * rather than replacing it, so the adapter always sees the current rows.
     */
    private final List<ChatRowAdapter.Row> rows = new ArrayList<>();
    private ChatRowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_message_search);
        hideHeadView();
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("targetId");
        name = getIntent().getStringExtra("name");
        // Without the extra, the conversation type is built from the int 1, the same default
        // FileImageHistoryActivity uses.
        type = Conversation.ConversationType.setValue(getIntent().getIntExtra("conversationType", 1));
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);
        // The @ and notice tips, and the divider that sits with them, appear only for groups.
        tipAt.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        tipPlacard.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        lastDivider.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        adapter = new ChatRowAdapter(rows);
        adapter.setOnRowClickListener((row, position) -> {
            // The tapped row and position are ignored, so every hit opens the same conversation.
            RongIM.getInstance().startConversation(this, type, targetId, name);
            finish();
        });
        listView.setAdapter(adapter);
        tipFile.setOnClickListener(v -> openHistory(FileImageHistoryActivity.TYPE_FILE));
        tipImage.setOnClickListener(v -> openHistory(FileImageHistoryActivity.TYPE_IMAGE));
        tipLink.setOnClickListener(v -> showOf(TIP_LINK));
        tipAt.setOnClickListener(v -> showOf(TIP_AT));
        tipPlacard.setOnClickListener(v -> showOf(TIP_PLACARD));
        // The search box starts open; closing it later ends the activity through the status
        // listener below.
        searchView.openSearch();
        searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts its own search with the trimmed text, so typing "ab" searches
                // "a" and then "ab", and whitespace alone counts as empty.
                search(s.toString().trim());
            }
        });
        searchView.setOnStatusChangeListener(new SearchSuperView.OnStatusChangeListener() {
            @Override
            public void onStatusChange(boolean open) {
                if (!open) finish();
            }
        });
        // The screen starts in the tips state until something is typed.
        showTips(true);
    }

    private void openHistory(String kind) {
        Intent intent = new Intent(this, FileImageHistoryActivity.class);
        intent.putExtra("targetId", targetId);
        // The type travels as its int value, which FileImageHistoryActivity turns back into a type
        // with setValue.
        intent.putExtra("conversationType", type.getValue());
        intent.putExtra("type", kind);
        startActivity(intent);
    }

    /**
     * Passing true shows the tips and their background and hides the list; passing false does the
     * reverse.
     */
    private void showTips(boolean tips) {
        topTips.setVisibility(tips ? View.VISIBLE : View.GONE);
        backgroundView.setVisibility(tips ? View.VISIBLE : View.GONE);
        listView.setVisibility(tips ? View.GONE : View.VISIBLE);
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // Rows are emptied and the adapter told before returning to the tips, so the list is
            // already empty the next time it appears.
            rows.clear();
            adapter.notifyDataSetChanged();
            showTips(true);
            return;
        }
        RongIMClient.getInstance().searchMessages(type, targetId, keyword, 0, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                show(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failed search is shown as an empty result, looking the same as finding no
                // hits.
                show(Collections.<Message>emptyList());
            }
        });
    }

    /**
     * These codes are only compared inside showOf, to choose which test a message must pass.
     */
    static final int TIP_LINK = 0;
    static final int TIP_AT = 1;
    static final int TIP_PLACARD = 2;

    /** The messages of one tip: texts with a link, texts that @ me (or all), group notices. */
    private void showOf(int tip) {
        // This works on the whole local history rather than a server search, reversed in place
        // like the file and image history, and each message is tested only against the chosen tip.
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(type, targetId);
        Collections.reverse(history);
        List<Message> found = new ArrayList<>();
        // The current user id is needed to match @ mentions that name me.
        String me = RongIM.getInstance().getCurrentUserId();
        for (Message message : history) {
            if (tip == TIP_LINK && message.getContent() instanceof TextMessage
                    && ((TextMessage) message.getContent()).getContent().matches("(?s).*https?://.*")) {
                found.add(message);
            } else if (tip == TIP_AT && message.getContent() != null && message.getContent().getMentionedInfo() != null
                    && (message.getContent().getMentionedInfo().getType() == io.rong.imlib.model.MentionedInfo.MentionedType.ALL
                    || (message.getContent().getMentionedInfo().getMentionedUserIdList() != null
                    && message.getContent().getMentionedInfo().getMentionedUserIdList().contains(me)))) {
                // A mention of all counts for everyone; otherwise my id must be in the mentioned
                // list, and a null list never matches.
                found.add(message);
            } else if (tip == TIP_PLACARD && message.getContent() instanceof GroupNotificationMessage) {
                found.add(message);
            }
        }
        // An empty result still switches to the list state.
        show(found);
    }

    private void show(List<Message> messages) {
        rows.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (Message message : messages) {
            UserInfo sender = RongContext.getInstance().getUserInfoFromCache(message.getSenderUserId());
            List<String> words = message.getContent().getSearchableWord();
            // The row text is the first searchable word, or the message's object name when the
            // content offers none.
            String text = words != null && !words.isEmpty() ? words.get(0) : message.getObjectName();
            // The sender's cached name is used when there is one, otherwise the raw sender id.
            String who = sender == null ? message.getSenderUserId() : sender.getName();
            // The message itself is kept as the row's item.
            rows.add(new ChatRowAdapter.Row(text, who + "  " + format.format(new Date(message.getSentTime())), message));
        }
        adapter.notifyDataSetChanged();
        showTips(false);
        // With no rows, only the inner RecyclerView is hidden, while the outer list view stays
        // visible.
        listView.getRecyclerView().setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
