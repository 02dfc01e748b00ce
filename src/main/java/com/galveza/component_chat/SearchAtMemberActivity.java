/*
 * Lets the user find a group member by name and mention them. Each text change runs search, which
 * empties the list at once and asks the server for page 1 of the members of group_id that match
 * the trimmed text. The reply fills the rows list that the ChatRowAdapter shows. A tapped row's
 * MemberBean is handed to RongMentionManager and the screen closes.
 */
package com.galveza.component_chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.interimpl.ImServiceImpl;
import com.galveza.component_chat.models.AtMemberBean;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

/**
 * Searching a group's members to @ one (the @-member list's search row; extra group_id): typing
 * asks the server for the members whose names match; a pick is mentioned in the message being
 * written and the search closes.
 */
public class SearchAtMemberActivity extends IMBaseActivity {
    /**
     * Shared with the adapter. It is changed only in search, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<ChatRowAdapter.Row> rows = new ArrayList<>();
    private ChatRowAdapter adapter;
    private EditText searchEdit;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_list, "选择提醒的人");
        groupId = getIntent().getStringExtra("group_id");
        searchEdit = findViewById(R.id.chat_list_search);
        searchEdit.setVisibility(View.VISIBLE);
        adapter = new ChatRowAdapter(rows);
        adapter.setOnRowClickListener((row, position) -> {
            AtMemberBean.MemberBean member = (AtMemberBean.MemberBean) row.item;
            // An empty avatar gives a null portrait rather than a Uri parsed from an empty string.
            RongMentionManager.getInstance().mentionMember(new UserInfo(member.getImUserId(), member.getRealName(),
                    TextUtils.isEmpty(member.getAvatar()) ? null : Uri.parse(member.getAvatar())));
            finish();
        });
        ((AYSwipeRecyclerView) findViewById(R.id.chat_list)).setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        // Clearing before the request means old hits vanish as soon as the text changes. An empty
        // keyword stops here and sends no request.
        rows.clear();
        adapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ImServiceImpl.getAtMemberBySearch(groupId, keyword, 1, new AyResponseCallback<List<AtMemberBean.MemberBean>>() {
            @Override
            public void onSuccess(List<AtMemberBean.MemberBean> members) {
                // Replies can arrive out of order, so a reply whose keyword no longer matches the
                // field is dropped. Example: typing "wa" then "wan" sends two requests; if the
                // "wa" reply comes last, it is ignored.
                if (!keyword.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                rows.clear();
                if (members != null) {
                    for (AtMemberBean.MemberBean member : members) {
                        rows.add(new ChatRowAdapter.Row(member.getRealName(), null, member));
                    }
                }
                // The empty hint is set only when a reply arrives; it shows when that reply has no
                // members.
                findViewById(R.id.chat_list_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }
}
