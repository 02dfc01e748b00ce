package com.galveza.component_chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.interimpl.GroupServiceImpl;
import com.galveza.util.ToastUtil;

import butterknife.ButterKnife;
import io.rong.imkit.RongIM;

/**
 * Joins a private group from its scanned QR code (extras discussId, discussUserId = the inviter,
 * entId). The server's membership check gives the group's name: code 1200 when the user is
 * already a member (the button enters the chat), 1000 when not yet (the button joins through the
 * scan endpoint, then enters). Any other answer shows the server's message and keeps the button
 * off.
 */
public class JoinGroupActivity extends IMBaseActivity {
    TextView groupNameTv;
    TextView joinGroupView;

    private String groupId;
    private String inviteId;
    private String entId;
    private String groupName;
    /**
     * Decides what the button does: enter the chat when true, join first when false.
     */
    private boolean isMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_join_group, "加入群聊");
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("discussId");
        inviteId = getIntent().getStringExtra("discussUserId");
        entId = getIntent().getStringExtra("entId");
        // The button stays off until the check answers, so it can't be pressed before groupName
        // and isMember are known.
        joinGroupView.setEnabled(false);
        showProgress();
        GroupServiceImpl.checkIsGroupMember(groupId, entId, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                hideProgress();
                // result[0] is the server code and result[1] the group name. Any success code
                // other than 1200 is treated as not yet a member.
                isMember = ((Integer) result[0]) == 1200;
                groupName = (String) result[1];
                groupNameTv.setText(groupName);
                joinGroupView.setText(isMember ? "进入群聊" : "加入群聊");
                joinGroupView.setEnabled(true);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                // A failed check puts the server's message, or "群组不可用", where the name goes. The
                // button stays off.
                groupNameTv.setText(TextUtils.isEmpty(e.message) ? "群组不可用" : e.message);
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * Only reachable after a successful check, since that is the only place the button is enabled.
     */
    public void onClick(View view) {
        if (isMember) {
            openChat();
            return;
        }
        showProgress();
        // Joins with the name from the check and the inviter from the extras.
        GroupServiceImpl.scanInGroup(groupId, groupName, entId, inviteId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideProgress();
                openChat();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                // After a failed join the button stays enabled, so the user can try again.
                ToastUtil.getInstance().showToast("加入群聊失败", ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void openChat() {
        RongIM.getInstance().startGroupChat(this, groupId, groupName);
        // Finishing means Back from the chat doesn't return here.
        finish();
    }
}
