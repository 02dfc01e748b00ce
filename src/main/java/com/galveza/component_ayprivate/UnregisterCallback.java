/*
 * Reacts to the account-deletion request from UnRegisterAccountActivity. On success it shows a
 * success toast, finishes every activity and opens login; on failure it shows the server message
 * or a fallback string.
 */
package com.galveza.component_ayprivate;

import android.text.TextUtils;

import com.altano.appresource.AppManager;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component.login.api.util.LoginServiceUtil;

public class UnregisterCallback extends AyResponseCallback {


    public final UnRegisterAccountActivity activity;

    public UnregisterCallback(UnRegisterAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The result must be a Boolean, but its value is never checked, so any successful reply,
        // true or false, logs the user out.
        super.onSuccess((Boolean) t);
        ToastUtil.getInstance().showToast(StringIds.unregisterSuccess, ToastUtil.TOAST_TYPE.SUCCESS);

        // The progress dialog is dismissed before every activity is finished, while its activity
        // is still open.
        activity.hideProgress();

        // 注销成功，退出登录
        AppManager.getAppManager().finishAllActivity();
        LoginServiceUtil.goLogin(1);
    }


    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the unregisterFailed
        // string.
        ToastUtil.getInstance().showToast(TextUtils.isEmpty(e.message) ? activity.getResources().getString(StringIds.unregisterFailed) : e.message, ToastUtil.TOAST_TYPE.ERROR);

        activity.hideProgress();
    }
}
