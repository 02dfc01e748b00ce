/*
 * Reports a successful update started from the update dialog by showing a toast on the activity
 * that the creating VersionCheckCallback holds. Failures use the inherited onFail.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.component_ayprivate.ResourceIds3;

public class UpdateResultCallback extends AyResponseCallback {
    public final VersionCheckCallback versionCheck;

    public UpdateResultCallback(VersionCheckCallback versionCheck) {
        this.versionCheck = versionCheck;
    }

    @Override
    public void onSuccess(Object data) {
        versionCheck.activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.updateSuccess));
    }
}
