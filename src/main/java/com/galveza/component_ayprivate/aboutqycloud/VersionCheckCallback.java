/*
 * Handles the outcome of a version check for the version-update activity, and passes a
 * progress-dialog callback to its base class. On success the data is an array: the first element
 * is a boolean flag, and when that flag is true the second element is a VersionInfo. That
 * VersionInfo opens an UpdateDialog, which is given an UpdateResultCallback tied to this instance.
 * A false flag and a failed request both show the check-failed toast.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import com.altano.appresource.entity.VersionInfo;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.view.UpdateDialog;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ContextUtil;
import com.galveza.component_ayprivate.ResourceIds3;

public class VersionCheckCallback extends AyResponseCallback<Object[]> {

    public final AboutGalveZaVersionUpdateActivity activity;

    public VersionCheckCallback(AboutGalveZaVersionUpdateActivity activity, ProgressDialogCallBack iProgressDialog) {
        super(iProgressDialog);
        this.activity    = activity;
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        activity.hideProgress();
        activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.checkUpdateFailed));
    }

    @Override
    public void onSuccess(Object[] data) {
        Object[] updateData = (Object[]) data;
        // Both casts depend on the [flag, info] layout. Unboxing throws if the first element is
        // null or is not a Boolean.
        boolean hasVersion = (boolean) updateData[0];
        if (hasVersion) {
            VersionInfo versionInfo = (VersionInfo) updateData[1];

            AboutGalveZaVersionUpdateActivity safeActivity = this.activity;
            // The dialog is built only while ContextUtil reports the activity as available, so a
            // response for an unavailable activity shows nothing.
            if(ContextUtil.activityAvaliable(safeActivity)){
                new UpdateDialog(safeActivity).showDialog(versionInfo, new UpdateResultCallback(this));
            }

        } else {
            activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.checkUpdateFailed));
        }
    }

}
