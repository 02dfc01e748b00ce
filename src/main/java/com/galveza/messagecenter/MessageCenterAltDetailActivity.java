/*
 * Shows and posts the comment thread of one message-center item, keyed by its app_key. onCreate
 * loads the thread and also marks it read, with a callback that overrides nothing. send posts the
 * trimmed input and, once the server accepts it, reloads the whole thread rather than appending
 * locally. The face panel edits the input at the cursor, and onClick toggles the panel, sends or
 * closes.
 */
package com.galveza.messagecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.messagecenter.adapter.MessageCenterAltDetailAdapter;
import com.galveza.messagecenter.models.MessageCommentColection;
import com.galveza.messagecenter.models.MessageCommentItem;
import com.galveza.messagecenter.proce.interfImpl.WorkflowServiceImpl;
import com.galveza.messagecenter.view.InputFaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一条记录（信息或流程）下的评论串：读 api/comments/msg，发评论（可带表情），打开时把这串评论标为已读。
 * 入参 "data"：消息中心的一条（app_key 形如 information_应用_表_实例，app_title 为标题）。
 */
@Route(path = "/messagecenter/MessageCenterAltDetailActivity")
public class MessageCenterAltDetailActivity extends BaseActivity implements View.OnClickListener {

    MessageCenterDataItemEntity data;
    /**
     * The adapter holds this same list, so load changes it in place and then notifies the adapter.
     */
    final List<MessageCommentItem> comments = new ArrayList<>();
    private MessageCenterAltDetailAdapter adapter;
    private EditText input;
    private InputFaceView faceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (MessageCenterDataItemEntity) getIntent().getSerializableExtra("data");
        // Every request uses app_key, so an item without one closes the screen before the layout
        // is set.
        if (data == null || TextUtils.isEmpty(data.getApp_key())) {
            finish();
            return;
        }
        setContentView(R.layout.messagecenter_activity_alt_detail);
        ((TextView) findViewById(R.id.messagecenter_alt_title)).setText(data.getApp_title());
        findViewById(R.id.messagecenter_back).setOnClickListener(this);
        findViewById(R.id.messagecenter_alt_send).setOnClickListener(this);
        findViewById(R.id.messagecenter_alt_face).setOnClickListener(this);
        input = (EditText) findViewById(R.id.messagecenter_alt_input);
        faceView = (InputFaceView) findViewById(R.id.messagecenter_alt_faces);
        faceView.setVisibility(View.GONE);
        faceView.setFaceclickinterface(new InputFaceView.FaceClickListener() {
            @Override
            public void onFaceClick(CharSequence text, boolean add) {
                if (add) {
                    // getSelectionStart can be -1 when the field has no selection, so it is
                    // clamped to 0 and the face text goes to the start.
                    input.getText().insert(Math.max(input.getSelectionStart(), 0), text);
                } else if (input.length() > 0) {
                    // Removes the single char before the cursor. With the cursor at 3, chars 2 to
                    // 3 are removed; at 0, nothing is removed.
                    int end = Math.max(input.getSelectionStart(), 0);
                    if (end > 0) {
                        input.getText().delete(end - 1, end);
                    }
                }
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.messagecenter_alt_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageCenterAltDetailAdapter(this, comments);
        list.setAdapter(adapter);
        load();
        // No method is overridden, so AyResponseCallback's own methods handle the answer, and this
        // screen never reads it.
        WorkflowServiceImpl.readComments(data.getApp_key(), new AyResponseCallback<String>() {
        });
    }

    void load() {
        WorkflowServiceImpl.getCommentMsgInfo(data.getApp_key(), new AyResponseCallback<MessageCommentColection>() {
            @Override
            public void onSuccess(MessageCommentColection result) {
                super.onSuccess(result);
                // The shown list is replaced, not merged, so after a send the thread matches the
                // server's answer. A null result leaves the list empty.
                comments.clear();
                if (result != null && result.getResult() != null) {
                    comments.addAll(result.getResult());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    void send() {
        String text = input.getText().toString().trim();
        // Input that is only whitespace sends nothing.
        if (text.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", data.getApp_key());
        params.put("msg", text);
        WorkflowServiceImpl.PostComments(params, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The input is cleared only on success, so a failed send keeps the text for
                // another try.
                input.setText("");
                load();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.messagecenter_back) {
            finish();
        } else if (id == R.id.messagecenter_alt_send) {
            send();
        } else if (id == R.id.messagecenter_alt_face) {
            // Toggles the face panel, which starts hidden.
            faceView.setVisibility(faceView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
