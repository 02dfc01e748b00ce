/*
 * Searches for one user and returns them to the caller. Each change of the trimmed search text
 * sends a request for the first 20 matches. A reply that still matches the field replaces the
 * rows. Tapping a row ends the screen with RESULT_OK and puts the user's userId, imUserId and name
 * in the result extras.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.adapter.ChatRowAdapter;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.interimpl.GroupServiceImpl;
import com.galveza.component_chat.models.AtMemberBean;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one colleague by searching the users the chat can add (api2/groupusers/appsearchuser,
 * first 20 hits); the pick goes back to the caller as userId, imUserId and name.
 */
public class SelectUserActivity extends IMBaseActivity {
    /**
     * Shared with the adapter. It is cleared on an empty keyword or refilled on a matching reply,
     * and each change is followed by notifyDataSetChanged.
     */
    private final List<ChatRowAdapter.Row> rows = new ArrayList<>();
    private ChatRowAdapter adapter;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_list, "选择成员");
        searchEdit = findViewById(R.id.chat_list_search);
        searchEdit.setVisibility(View.VISIBLE);
        adapter = new ChatRowAdapter(rows);
        adapter.setOnRowClickListener((row, position) -> {
            AtMemberBean.MemberBean user = (AtMemberBean.MemberBean) row.item;
            Intent result = new Intent();
            result.putExtra("userId", user.getUserId());
            result.putExtra("imUserId", user.getImUserId());
            result.putExtra("name", user.getRealName());
            // The caller reads the pick from the result intent. Leaving without a tap sets no
            // result here, so the caller gets RESULT_CANCELED.
            setResult(RESULT_OK, result);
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
        // A non-empty keyword keeps the old rows until its reply arrives. An empty one clears the
        // list at once and sends nothing.
        if (TextUtils.isEmpty(keyword)) {
            rows.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Asks for page 1 with 20 per page. The body comes back as a raw string and is parsed in
        // onSuccess.
        GroupServiceImpl.createGroupSearchUser(keyword, 1, 20, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // Drops a reply whose keyword no longer matches the field, so a late answer to
                // older text can't overwrite newer rows.
                if (!keyword.equals(searchEdit.getText().toString().trim())) {
                    return;
                }
                // The "result" field is read in two shapes: an array of users, or an object
                // holding them under "data". Example: {"result":[...]} and
                // {"result":{"data":[...]}} both give the list. Any other shape leaves users null
                // and the list empty.
                Object result = JSON.parseObject(body).get("result");
                JSONArray users = result instanceof JSONArray ? (JSONArray) result
                        : result instanceof JSONObject ? ((JSONObject) result).getJSONArray("data") : null;
                rows.clear();
                if (users != null) {
                    for (AtMemberBean.MemberBean user : users.toJavaList(AtMemberBean.MemberBean.class)) {
                        rows.add(new ChatRowAdapter.Row(user.getRealName(), null, user));
                    }
                }
                // The empty hint is set only after a reply; it shows when that reply has no users.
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
