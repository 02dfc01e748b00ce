package com.galveza.component_chat;

import android.net.Uri;
import android.os.Bundle;

import com.galveza.component_chat.core.IMBaseActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * "启聊": the IM conversation list as a screen of its own (the personal centre, the dashboard and
 * the Flutter work world open it by /chat/QiChatActivity): private chats, groups and discussions,
 * each its own row; a row opens its chat.
 */
public class QiChatActivity extends IMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_qichat, "启聊");
        ConversationListFragment fragment = new ConversationListFragment();
        // Each type is passed as "false" so its conversations are not folded into one aggregate
        // row.
        fragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .build());
        // commitNow attaches the list before onCreate returns, not on a later frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_qichat_content, fragment).commitNow();
    }
}
