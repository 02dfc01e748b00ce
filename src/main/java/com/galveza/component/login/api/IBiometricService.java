package com.galveza.component.login.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The login module's biometric provider (/login/api/biometric): whether fingerprint unlock is on.
 */
public interface IBiometricService extends IProvider {

    boolean isFingerOpen();

    /**
     * Turns fingerprint unlock on or off; isFingerOpen reports it.
     */
    void setFingerOpen(boolean open);
}
