/*
 * Shows a two-row list of chat settings. Each row carries the Activity class it opens, and a tap
 * starts that Activity.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.os.Bundle;

import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * "聊天设置" (from the common settings): new-message notices and clearing the chat history.
 */
public class ConversationSettingActivity extends IMBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_list, "聊天设置");
        List<ChatRowAdapter.Row> rows = new ArrayList<>();
        rows.add(new ChatRowAdapter.Row("新消息通知", null, PushSettingActivity.class));
        rows.add(new ChatRowAdapter.Row("清空聊天记录", null, ClearChatHistoryDataActivity.class));
        ChatRowAdapter adapter = new ChatRowAdapter(rows);
        // row.item is cast to Class, so every row added above must carry an Activity class as its
        // item.
        adapter.setOnRowClickListener((row, position) -> startActivity(new Intent(this, (Class<?>) row.item)));
        ((AYSwipeRecyclerView) findViewById(R.id.chat_list)).setAdapter(adapter);
    }
}
