/*
 * Fills SwitchAccountActivity's user list from a SwitchUserAndEntData reply. It stops the loading
 * animation and ends the refresh on both success and failure.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.appresource.entity.UserListBean;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.List;

public class SwitchUserListCallback extends AyResponseCallback {
    public final SwitchAccountActivity activity;

    public SwitchUserListCallback(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        SwitchUserAndEntData data = (SwitchUserAndEntData) t;

        activity.binding.loadingAnimation.stop();
        List<UserListBean> userList = data.getUserList();
        // A null or empty list leaves the previously loaded users in place instead of clearing
        // them.
        if (userList != null && !userList.isEmpty()) {
            activity.users.clear();
            activity.users.addAll(userList);
        }
        // The first argument is false here and true in onFail; the second is false in both.
        activity.binding.refreshLayout.onFinishRequest(false, false);
    }

    @Override
    public void onFail(ApiException e) {
        activity.binding.loadingAnimation.stop();
        activity.showToast(e.message);
        activity.binding.refreshLayout.onFinishRequest(true, false);
    }
}
