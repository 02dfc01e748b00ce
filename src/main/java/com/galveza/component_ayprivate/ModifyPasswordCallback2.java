/*
 * Carries the old and new passwords of one change request, so that a success reply can hand both
 * to ModifyPasswordActivity.onModifySuccess. On both paths the progress dialog is hidden first. A
 * failure shows the exception message as a short toast.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class ModifyPasswordCallback2 extends AyResponseCallback{
    public final ModifyPasswordActivity activity;
    public final String oldPassword;
    public final String newPassword;

    public ModifyPasswordCallback2(ModifyPasswordActivity activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void onFail(ApiException ex) {
        super.onFail(ex);
        activity.hideProgressDialog();
        ToastUtil.getInstance().showShortToast(ex.message);
    }

    @Override
    public void onSuccess(Object obj) {
        // The reply is cast to Boolean, but onModifySuccess runs whatever its value is, false
        // included.
        super.onSuccess((Boolean) obj);
        activity.hideProgressDialog();
        activity.onModifySuccess(oldPassword, newPassword);
    }
}
