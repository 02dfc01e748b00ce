/*
 * Lets the user pick one of their portals and switch to it on the server. onCreate requests the
 * portal list and fills two parallel collections in one loop: the PortalData list and the
 * adapter's titles. Because of this, a row's position indexes its portal, and the row whose id
 * equals the "currentPortalId" extra is checked. Tapping another portal calls portalSwitch; on
 * success the activity finishes with RESULT_OK and the new id in "portalId". Tapping the current
 * portal finishes with no result set.
 */
package com.android.altano.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.altano.R;
import com.android.altano.activity.portal.data.PortalData;
import com.android.altano.proce.interfImpl.PortalServiceImpl;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's portals (extra "currentPortalId" is marked); a tap makes that portal the
 * user's portal on the server and returns its id as "portalId".
 */
public class PortalSwitchActivity extends BaseActivity implements ProgressDialogCallBack {
    /**
     * Runs parallel to the adapter's rows: index i holds the portal whose title is shown at row i,
     * and the click listener relies on this.
     */
    private final List<PortalData> portals = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String currentPortalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal_switch, "切换门户");
        currentPortalId = getIntent().getStringExtra("currentPortalId");
        ListView listView = findViewById(R.id.portal_switch_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> switchTo(portals.get(position)));
        PortalServiceImpl.getPortalList(new AyResponseCallback<List<PortalData>>(this) {
            @Override
            public void onSuccess(List<PortalData> list) {
                // Both collections are cleared before refilling, so a repeated success never
                // leaves stale or doubled rows; a null list leaves the screen empty.
                portals.clear();
                adapter.clear();
                if (list != null) {
                    portals.addAll(list);
                }
                for (int i = 0; i < portals.size(); i++) {
                    adapter.add(portals.get(i).getTitle());
                    // TextUtils.equals is null-safe: with no "currentPortalId" extra, only a
                    // portal whose id is also null would be checked.
                    if (TextUtils.equals(portals.get(i).get_id(), currentPortalId)) {
                        listView.setItemChecked(i, true);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast("门户列表加载失败");
            }
        });
    }

    @Override
    protected void doMessage(Message msg) {
    }

    private void switchTo(PortalData portal) {
        // Choosing the portal already in use sends no request, and the caller gets the default
        // RESULT_CANCELED.
        if (TextUtils.equals(portal.get_id(), currentPortalId)) {
            finish();
            return;
        }
        PortalServiceImpl.portalSwitch(portal.get_id(), new AyResponseCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                // The id is read from the tapped portal, so the result names the portal the server
                // just switched to.
                setResult(RESULT_OK, new Intent().putExtra("portalId", portal.get_id()));
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast("切换门户失败");
            }
        });
    }

    /**
     * Returns the live list, not a copy; it stays empty until the list request succeeds.
     */
    public List<PortalData> getPortals() {
        return portals;
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
