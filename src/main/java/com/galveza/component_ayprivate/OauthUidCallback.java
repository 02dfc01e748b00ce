/*
 * Checks whether an OAuth openid is already tied to a user, the first of two requests in
 * OauthAccountActivity's bind flow. On success it stores the openid on the activity, and for the
 * Dingding type also the nickname. It then either reports the account as already bound or calls
 * the login service's oathBind with the returned sign, with OauthBindCallback handling that reply.
 */
package com.galveza.component_ayprivate;

import android.text.TextUtils;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.data.OauthUidByOpenId;
import com.galveza.component.login.api.util.LoginServiceUtil;

public class OauthUidCallback extends AyResponseCallback {

    private final OauthAccountActivity activity;

    public OauthUidCallback(OauthAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        OauthUidByOpenId oauthUidByOpenId = (OauthUidByOpenId) o;
        super.onSuccess(oauthUidByOpenId);
        String sign = oauthUidByOpenId.getSign();
        activity.openId = oauthUidByOpenId.getOpenid();
        if ("Dingding".equals(activity.oauthType)) {
            activity.nickname = oauthUidByOpenId.getNickname();
        }
        // An empty userId and the literal text false both mean no binding exists, so only a real
        // id blocks the bind; for example, userId "false" goes on to oathBind.
        if (!TextUtils.isEmpty(oauthUidByOpenId.getUserId()) && !oauthUidByOpenId.getUserId().equals("false")) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(ResourceIds3.oauthAccountBound), ToastUtil.TOAST_TYPE.ERROR);
            activity.refreshBindStatus();
        } else {
            LoginServiceUtil.getLoginService().oathBind(activity.oauthType, activity.openId, activity.nickname, sign).subscribe(new OauthBindCallback(this.activity));
        }
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.hideProgress();
        ToastUtil.getInstance().showToast(apiException.message, ToastUtil.TOAST_TYPE.ERROR);
    }
}
