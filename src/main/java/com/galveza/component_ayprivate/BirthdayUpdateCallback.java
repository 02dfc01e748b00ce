/*
 * On a failed birthday update it passes the failure to the base class and then shows the
 * exception's message as a toast. Success keeps the base class behaviour unchanged.
 */
package com.galveza.component_ayprivate;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class BirthdayUpdateCallback extends AyResponseCallback<String> {
    public final AccountInfoActivity activity;

    public BirthdayUpdateCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException ex) {
        super.onFail(ex);
        activity.showToast(ex.message);
    }
}
