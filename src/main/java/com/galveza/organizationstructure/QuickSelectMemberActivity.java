/*
 * Offers a choice among the org picker, the role-group picker and a chat address picker, then
 * passes the chosen picker's result back to its own caller. Intent flags decide which entries are
 * shown. When exactly one flag is set, onCreate opens the matching picker at once, and launched
 * makes this screen close if that picker comes back without a result. onActivityResult forwards
 * org and role-group results unchanged, and turns the address picker's single target into a
 * one-item whiteList.
 */
package com.galveza.organizationstructure;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.DptGroup;
import com.altano.base.cache.Cache;
import com.galveza.export.chat.ChatServiceUtil;

import java.util.ArrayList;

/**
 * Description:快速添加群成员
 *
 * @deprecated
 */
@Deprecated
public class QuickSelectMemberActivity extends BaseActivity {

    public String entId,appId;

    /**
     * These defaults apply when the extras are missing: org is shown, group and role are hidden.
     */
    public boolean hasOrg = true,hasGroup = false,hasRole = false,launched = false;

    /**
     * Raw list that holds the single DptGroup built from the address picker's result.
     */
    public ArrayList selectedMembers = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entId = getIntent().getStringExtra("entId");
        appId = getIntent().getStringExtra("appId");

        hasOrg = getIntent().getBooleanExtra("hasOrg",true);
        hasGroup = getIntent().getBooleanExtra("hasGroup",false);
        hasRole = getIntent().getBooleanExtra("hasRole",false);

        // With exactly one flag set, the chooser is skipped and that picker opens right away. The
        // layout below is still built behind it.
        if(hasOrg&&!hasGroup&&!hasRole){
            launched = true;
            Intent intent = new Intent(this,DiscussAtOrgActivity.class);
            intent.putExtra("entId",entId);
            intent.putExtra("appId",appId);
            startActivityForResult(intent, 1656);
        }

        if(!hasOrg&&hasGroup&&!hasRole){
            launched = true;
            Intent intent = new Intent(this,DiscussAtRoleGroupActivity.class);
            intent.putExtra("entId",entId);
            intent.putExtra("appId",appId);
            startActivityForResult(intent, 1664);
        }

        if(!hasOrg&&!hasGroup&&hasRole){
            launched = true;
            ChatServiceUtil.navigateChatAddress(this,null,null,
                    null,null,null,6,
                    null,true,null,true,1657);
        }

        setContentView(LayoutRes.activity_quick_select_member,"选择联系人");
        // The cache fallback runs after any auto-launch, so an auto-launched org or role-group
        // picker receives the raw intent value. Both of those pickers apply the same fallback
        // themselves.
        if(TextUtils.isEmpty(entId))
            entId = com.altano.base.cache.Cache.get("CacheKey_USER_ENT_ID");

        findViewById(IdRes.quick_select_org).setVisibility(hasOrg?View.VISIBLE:View.GONE);
        // The quick_select_role entry opens the chat address picker, while quick_select_group
        // opens DiscussAtRoleGroupActivity.
        findViewById(IdRes.quick_select_role).setVisibility(hasRole?View.VISIBLE:View.GONE);
        findViewById(IdRes.quick_select_group).setVisibility(hasGroup?View.VISIBLE:View.GONE);

        findViewById(IdRes.quick_select_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickSelectMemberActivity.this,DiscussAtOrgActivity.class);
                intent.putExtra("entId",entId);
                intent.putExtra("appId",appId);
                startActivityForResult(intent, 1656);
            }
        });

        findViewById(IdRes.quick_select_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatServiceUtil.navigateChatAddress(QuickSelectMemberActivity.this,null,null,
                        null,null,null,6,
                        null,true,null,true,1657);
            }
        });

        findViewById(IdRes.quick_select_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickSelectMemberActivity.this,DiscussAtRoleGroupActivity.class);
                intent.putExtra("entId",entId);
                intent.putExtra("appId",appId);
                startActivityForResult(intent, 1664);
            }
        });

    }

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The org and role-group pickers already put "whiteList" on their result intent, so it is
        // passed up unchanged.
        if(resultCode == RESULT_OK&&(requestCode == 1656
                || requestCode == 1664)){
            setResult(RESULT_OK,data);
            finish();
        }else if(resultCode == RESULT_OK&&(requestCode == 1657)){
            // The address picker returns one target. It is wrapped as a DptGroup with that id and
            // name, and sent up as a one-item whiteList on the same intent.
            String targetId = data.getStringExtra("targetId");
            String targetName = data.getStringExtra("name");
            DptGroup dpt = new DptGroup();
            dpt.setDepartmentId(targetId);
            dpt.setDepartmentName(targetName);
            if(!selectedMembers.isEmpty()){
                selectedMembers.clear();
            }
            selectedMembers.add(dpt);
            data.putParcelableArrayListExtra("whiteList",selectedMembers);
            setResult(RESULT_OK,data);
            finish();

        }else if(launched){
            finish();
        }
    }
}
