/*
 * Handles the user-info response for the account-safety screen. A User result is written to Cache
 * under the user, user-id and enterprise-id keys and set as the activity's currentUser; every
 * outcome, success or failure, ends in refreshAccountInfo.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

public class AccountSafeUserCallback extends AyResponseCallback<Object> {

    private final AccountSafeActivity activity;

    public AccountSafeUserCallback(AccountSafeActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // Any other result type skips the cache writes, so the refresh draws from values already
        // held.
        if (result instanceof User) {
            User user = (User) result;
            Cache.put("CacheKey_USER", user);
            Cache.put("CacheKey_USER_ID", user.getUserId());
            Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
            activity.currentUser = user;
        }
        activity.refreshAccountInfo();
    }


    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.refreshAccountInfo();
    }


}
