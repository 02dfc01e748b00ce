/*
 * Restarts CommonSettingsActivity once a settings request ends, whether it succeeded or failed,
 * after first passing the outcome to the base callback.
 */
package com.galveza.component_ayprivate;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class CommonSettingsCallback extends AyResponseCallback {

    public final CommonSettingsActivity activity;

    public CommonSettingsCallback(CommonSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The result must be a Boolean. Any other type throws ClassCastException before the
        // restart.
        super.onSuccess((Boolean) t);
        CommonSettingsActivity.restartActivity(activity);
    }


    @Override
    public void onFail(ApiException e) {
        super.onFail(e);

        CommonSettingsActivity.restartActivity(activity);
    }
}
