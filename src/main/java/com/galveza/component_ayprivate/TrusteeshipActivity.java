/*
 * Keeps the delegation switch and the trustee row in step with the server. onCreate shows progress
 * and fetches the status for TrusteeshipStatusCallback. updateTrusteeshipState is the only code
 * here that sets trusteeshipOn and the switch. Turning the switch on calls openTrust and then
 * reads the status again, and turning it off goes to closeTrust. A colleague picked in the org
 * picker comes back through onActivityResult and is sent with createTrust.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.component_ayprivate.databinding.ActivityTrusteeshipBinding;
import com.galveza.component_ayprivate.impl.AccountSecurityApi;
import com.galveza.component_ayprivate.impl.AccountSecurityRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号托管：shows whether the account is delegated and to whom; the switch opens or closes the
 * delegation, and the trustee row picks the colleague it goes to in the org picker.
 */
public class TrusteeshipActivity extends BaseActivity {
    /**
     * Request code for the org picker; onActivityResult ignores results that carry any other code.
     */
    private static final int REQ_CODE_TRUSTEE = 4384;
    public ActivityTrusteeshipBinding binding;
    /**
     * The state last shown to the user. The switch listener compares each change against it and
     * skips any change that matches.
     */
    public boolean trusteeshipOn;
    private String entId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrusteeshipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(ResourceIds.trusteeship));
        entId = Cache.get("CacheKey_USER_ENT_ID", "");
        binding.switchItem.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.trusteeship));
        binding.trusteeItem.setLeftLabel(R.string.qy_ayprivate_trustee);
        // The picker opens in single-choice mode (isRadio), with checking and role checking turned
        // off.
        binding.trusteeItem.setOnClickListener(v -> ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                .withBoolean("canCheck", false).withBoolean("canCheckRole", false).withBoolean("isRadio", true)
                .navigation(this, REQ_CODE_TRUSTEE));
        binding.switchItem.getRightSwitchButton().setOnCheckedChangeListener((button, checked) -> {
            if (checked == trusteeshipOn) {
                return;
            }
            showProgress();
            if (checked) {
                AccountSecurityRequests.openTrust(entId, new AyResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean opened) {
                        // On success, the status is fetched again instead of relying on the
                        // returned Boolean, and true is passed to the status callback.
                        AccountSecurityRequests.fetchTrustStatus(entId, new TrusteeshipStatusCallback(TrusteeshipActivity.this, true));
                    }

                    @Override
                    public void onFail(com.altano.base.httplib.exception.ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        // A failed open sets the switch back to off without firing this listener
                        // again, then shows the server's message.
                        updateTrusteeshipState(false);
                        showToast(e.message);
                    }
                });
            } else {
                AccountSecurityRequests.closeTrust(entId, new TrusteeshipCallback(this));
            }
        });
        showProgress();
        AccountSecurityRequests.fetchTrustStatus(entId, new TrusteeshipStatusCallback(this, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read null-safely, so a result with no Intent is dropped by the check below instead of
        // throwing.
        List<OrgColleaguesEntity> picked = data == null ? null : data.getParcelableArrayListExtra("whiteList");
        if (requestCode != REQ_CODE_TRUSTEE || resultCode != RESULT_OK || picked == null || picked.isEmpty()) {
            return;
        }
        ORGUser user = new ORGUser();
        // Only the first picked colleague is used. Its name list is read from the end: for
        // ["A","B"] the trustee's name is "B", and a null or empty list gives an empty name.
        user.setUserId(picked.get(0).getId());
        List<String> names = picked.get(0).getName();
        user.setUserName(names == null || names.isEmpty() ? "" : names.get(names.size() - 1));
        Map<String, String> fields = new HashMap<>();
        fields.put("user_id", Cache.get("CacheKey_login_userid", ""));
        // truster is JSON array text holding the single id, so id 42 becomes ["42"]. user_id is
        // the logged-in id from the cache, or empty if it is absent.
        fields.put("truster", "[\"" + user.getUserId() + "\"]");
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).createTrust(entId, fields))
                .subscribe(new TrusteeshipUserCallback(this, user));
    }

    /**
     * Shows the delegation as on or off without firing the switch's listener.
     */
    public void updateTrusteeshipState(boolean on) {
        hideProgress();
        trusteeshipOn = on;
        binding.switchItem.getRightSwitchButton().setCheckedImmediatelyNoEvent(on);
        if (!on) {
            binding.trusteeItem.setRightLabel("");
        }
    }
}
