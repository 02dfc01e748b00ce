/*
 * Replaces the parent picker's confirm so that the selection goes back to the caller instead of
 * being acted on here. It returns two parallel lists, IM ids and user ids in the picked order,
 * along with the name that groupName builds from the same members.
 */
package com.galveza.component_chat;

import android.content.Intent;

import com.galveza.component_chat.models.AtMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The member picker in its "create" mode (request code ACTION_CREATE): returns RESULT_OK with the
 * picked colleagues' IM ids ("targets"), user ids ("userIdTargets") and a name ("discussName").
 */
public class MemberListActivity extends CreateGroupByMemberActivity {
    public static final int ACTION_CREATE = 0x66;

    @Override
    protected void confirm() {
        List<AtMemberBean.MemberBean> picked = selected();
        // With nothing picked, the screen stays open and no result is set.
        if (picked.isEmpty()) {
            showToast("请选择成员");
            return;
        }
        ArrayList<String> targets = new ArrayList<>();
        ArrayList<String> userIds = new ArrayList<>();
        for (AtMemberBean.MemberBean member : picked) {
            targets.add(member.getImUserId());
            userIds.add(member.getUserId());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("targets", targets);
        data.putStringArrayListExtra("userIdTargets", userIds);
        data.putExtra("discussName", groupName(picked));
        setResult(RESULT_OK, data);
        finish();
    }
}
