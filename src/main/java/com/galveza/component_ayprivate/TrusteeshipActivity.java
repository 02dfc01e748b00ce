package com.galveza.component_ayprivate;

import android.os.Bundle;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.component_ayprivate.databinding.ActivityTrusteeshipBinding;
import com.galveza.component_ayprivate.impl.AccountSecurityRequests;

/**
 * 账号托管：shows whether the account is delegated and to whom; the switch opens or closes the
 * delegation.
 */
public class TrusteeshipActivity extends BaseActivity {
    public ActivityTrusteeshipBinding binding;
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
        binding.switchItem.getRightSwitchButton().setOnCheckedChangeListener((button, checked) -> {
            if (checked == trusteeshipOn) {
                return;
            }
            showProgress();
            if (checked) {
                AccountSecurityRequests.openTrust(entId, new AyResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean opened) {
                        AccountSecurityRequests.fetchTrustStatus(entId, new TrusteeshipStatusCallback(TrusteeshipActivity.this, true));
                    }

                    @Override
                    public void onFail(com.altano.base.httplib.exception.ApiException e) {
                        super.onFail(e);
                        hideProgress();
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
