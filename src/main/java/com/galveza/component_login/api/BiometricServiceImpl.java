package com.galveza.component_login.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.base.cache.Cache;
import com.galveza.component.login.api.IBiometricService;

/**
 * The biometric provider: whether fingerprint unlock is switched on for this device (the account
 * and security screen keeps the switch under "finger_is_open"; the welcome screen then opens
 * /login/finger instead of the password form).
 */
@Route(path = "/login/api/biometric")
public class BiometricServiceImpl implements IBiometricService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isFingerOpen() {
        // A missing key reads as false, so fingerprint unlock stays off until setFingerOpen(true)
        // has been called.
        return Cache.get("finger_is_open", Boolean.FALSE);
    }

    @Override
    public void setFingerOpen(boolean open) {
        Cache.put("finger_is_open", open);
    }
}
