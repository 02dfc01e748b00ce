/*
 * Keeps one list of InfoShare entries, which both right pages reach through InfoDataHost. onCreate
 * adds a header button that opens the organization picker. onActivityResult appends each newly
 * picked person and refreshes both fragments, and the tab texts swap which fragment fills the
 * container. submit turns the list into rule JSON and posts it for the record id from the intent.
 * getInfoShares returns the field itself, so a fragment that changes an entry changes what
 * ruleInfo later reads.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.contract.InfoDataHost;
import com.altano.coreflow.info.model.InfoShare;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.galveza.organizationstructure.OrganizationStructureActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Shares a record ("共享"): people picked in the org structure ("添加") get read rights, or read
 * and edit rights (the "可查看" and "可修改" pages tick each person's right); "确定" sends them
 * (POST api/datacenter/share/user: appId, records, ruleinfo = [{id, name, read, edit}]).
 * Extras: appId, tableId, recordId. Route /coreflow/info/share.
 */
public class InfoShareActivity extends BaseActivity implements InfoDataHost {
    /**
     * Request code that onActivityResult checks to tell the picker's result from any other.
     */
    public static final int REQ_PICK_PEOPLE = 1101;

    TextView readText;
    TextView editText;
    FrameLayout mainFragment;
    Button submitBtn;

    /**
     * Entries are appended in pick order; a picked id that already has an entry is skipped.
     */
    private final List<InfoShare> shares = new ArrayList<>();
    private String appId;
    private String recordId;
    private InfoShareReadFragment readFragment;
    private InfoShareEditFragment editFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_share, "共享");
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra("appId");
        recordId = getIntent().getStringExtra("recordId");
        // The header's right button is built in code; its padding is in raw pixels, not dp.
        TextView add = new TextView(this);
        add.setId(R.id.info_share_add);
        add.setText("添加");
        add.setTextColor(0xffffffff);
        add.setPadding(24, 0, 24, 0);
        add.setGravity(android.view.Gravity.CENTER);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPeople();
            }
        });
        setHeadRightView(add);
        // Each fragment is created once and reused, so switching tabs keeps the same instances
        // that onActivityResult refreshes.
        readFragment = InfoShareReadFragment.newInstance();
        editFragment = InfoShareEditFragment.newInstance();
        // Opens on the read page; showPage colours readText and editText, so it runs after
        // ButterKnife.bind.
        showPage(true);
    }

    @Override
    public List<InfoShare> getInfoShares() {
        return shares;
    }

    private void pickPeople() {
        Intent intent = new Intent(this, OrganizationStructureActivity.class);
        intent.putExtra("canCheck", false);
        intent.putExtra("orgIsRadio", false);
        intent.putExtra("canJumpColleagues", true);
        intent.putExtra("isRadio", false);
        intent.putExtra("canCheckRole", false);
        // The picker flags are passed as given; the chosen people come back in the result's
        // whiteList extra.
        startActivityForResult(intent, REQ_PICK_PEOPLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancelled picker or a missing intent returns here without changing
        // shares.
        if (requestCode != REQ_PICK_PEOPLE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<OrgColleaguesEntity> picked = data.getParcelableArrayListExtra("whiteList");
        if (picked == null) {
            return;
        }
        for (OrgColleaguesEntity person : picked) {
            // Someone picked again keeps the rights already set; for example, picking A and B when
            // A is present adds only B.
            if (!contains(person.getId())) {
                List<String> names = person.getName();
                // Only the first name is used, and the person's id stands in for it when the
                // picker gives no names.
                shares.add(new InfoShare(person.getId(), names == null || names.isEmpty() ? person.getId() : names.get(0)));
            }
        }
        // Both adapters are refreshed because both pages list the same people, one page for each
        // right.
        readFragment.refreshAdapter();
        editFragment.refreshAdapter();
    }

    private boolean contains(String id) {
        for (InfoShare share : shares) {
            if (share.getId() != null && share.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private void showPage(boolean read) {
        // The active tab gets the on colour and the other tab the off colour.
        // commitNowAllowingStateLoss swaps the fragment at once and does not throw if state was
        // already saved.
        readText.setTextColor(getResources().getColor(read ? R.color.coreflow_lists_tab_on : R.color.coreflow_lists_tab_off));
        editText.setTextColor(getResources().getColor(read ? R.color.coreflow_lists_tab_off : R.color.coreflow_lists_tab_on));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_info_share_main_fragment, read ? readFragment : editFragment)
                .commitNowAllowingStateLoss();
    }

    public void click(View view) {
        // Handles the two tab texts and the submit button by view id; any other id does nothing.
        int id = view.getId();
        if (id == R.id.activity_info_share_read_text) {
            showPage(true);
        } else if (id == R.id.activity_info_share_edit_text) {
            showPage(false);
        } else if (id == R.id.activity_info_share_submit_btn) {
            submit();
        }
    }

    /** The people and their rights, as the share call's ruleinfo carries them; people without any right are left out. */
    String ruleInfo() {
        JSONArray rules = new JSONArray();
        for (InfoShare share : shares) {
            if (!share.isRead()) {
                continue;
            }
            // new JSONObject(true) keeps insertion order, so each rule is written as id, name,
            // read, edit.
            JSONObject rule = new JSONObject(true);
            rule.put("id", share.getId());
            rule.put("name", share.getName());
            // Rights are sent as 1 or 0; read is always 1 here, because entries without it were
            // skipped above.
            rule.put("read", share.isRead() ? 1 : 0);
            rule.put("edit", share.isEdit() ? 1 : 0);
            rules.add(rule);
        }
        // For example, one person with read only gives [{"id":"u1","name":"N","read":1,"edit":0}],
        // and no qualifying entries give [].
        return rules.toJSONString();
    }

    private void submit() {
        String rules = ruleInfo();
        // An empty array, from an empty list or from nobody having read, stops here with a toast
        // before any request is sent.
        if ("[]".equals(rules)) {
            showToast("请添加共享人员");
            return;
        }
        // records holds only the record id from the intent, and stays empty when no id was given.
        ArrayList<String> records = new ArrayList<>();
        if (!TextUtils.isEmpty(recordId)) {
            records.add(recordId);
        }
        showProgress();
        // "user" is passed as the share type. On success the screen reports RESULT_OK and closes;
        // on failure it stays open with the list as it was.
        InfoServiceImpl.shareInfoData(appId, "user", records, rules, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideProgress();
                showToast("共享成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                hideProgress();
                // Shows the server's message, or the default text when that message is empty.
                showToast(TextUtils.isEmpty(e.message) ? "共享失败" : e.message);
            }
        });
    }
}
