/*
 * Loads colleagues, shows them by name in a multiple-choice list and, on confirm, returns the
 * checked members' user ids with a group name. Recent colleagues come first, then those of every
 * letter group, each user id kept once. The shown names follow the members list in the same order,
 * so a checked row index is also an index into members. The name is the typed one or, if none is
 * typed, the picked names joined.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.component_chat.interimpl.ImServiceImpl;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.component_chat.models.ColleagueBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks colleagues (api2/contacts/appcontacts) and a name for a new private group; returns
 * RESULT_OK with "groupName" and "selectedMembers" (user ids) to the screen that creates it.
 */
public class CreateGroupByMemberActivity extends IMBaseActivity {
    /**
     * Index i here is row i of the list; filled only in the load callback.
     */
    protected final List<AtMemberBean.MemberBean> members = new ArrayList<>();
    protected ListView listView;
    protected EditText nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_pick_members, "选择成员");
        listView = findViewById(R.id.chat_pick_list);
        nameView = findViewById(R.id.chat_pick_name);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.chat_pick_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        ImServiceImpl.getAllMemberList(this, true, false, new ArrayList<String>(), "", 0, new AyResponseCallback<ColleagueBean>() {
            @Override
            public void onSuccess(ColleagueBean bean) {
                // A repeated load starts from an empty list.
                members.clear();
                // Tracks user ids already taken; a colleague who is both recent and in a letter
                // group keeps only the recent entry.
                Set<String> ids = new HashSet<>();
                for (AtMemberBean.MemberBean member : bean.getRecent()) if (ids.add(member.getUserId())) members.add(member);
                for (ColleagueBean.AllUserBean letter : bean.getAllUsers()) {
                    for (AtMemberBean.MemberBean member : letter.getList()) if (ids.add(member.getUserId())) members.add(member);
                }
                List<String> names = new ArrayList<>();
                for (AtMemberBean.MemberBean member : members) names.add(member.getMemberName());
                // Until this adapter is set, the list is empty and confirm reports that no members
                // are picked.
                listView.setAdapter(new ArrayAdapter<>(CreateGroupByMemberActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
            }

            @Override
            public void onFail(ApiException e) {
                showToast("获取成员失败");
            }
        });
    }

    protected List<AtMemberBean.MemberBean> selected() {
        List<AtMemberBean.MemberBean> list = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            // isItemChecked reflects the taps because CHOICE_MODE_MULTIPLE is set in onCreate.
            if (listView.isItemChecked(i)) list.add(members.get(i));
        }
        return list;
    }

    /** The name typed, else the picked names joined; no members picked returns nothing. */
    protected String groupName(List<AtMemberBean.MemberBean> picked) {
        String name = nameView.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) return name;
        List<String> names = new ArrayList<>();
        for (AtMemberBean.MemberBean member : picked) names.add(member.getMemberName());
        // Names are joined with "、", e.g. picks A and B give "A、B".
        return TextUtils.join("、", names);
    }

    protected void confirm() {
        List<AtMemberBean.MemberBean> picked = selected();
        // With nothing checked, the screen stays open.
        if (picked.isEmpty()) {
            showToast("请选择成员");
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (AtMemberBean.MemberBean member : picked) ids.add(member.getUserId());
        Intent data = new Intent();
        // The name is worked out from the same picked list, in the same order as ids.
        data.putExtra("groupName", groupName(picked));
        data.putStringArrayListExtra("selectedMembers", ids);
        setResult(RESULT_OK, data);
        finish();
    }
}
