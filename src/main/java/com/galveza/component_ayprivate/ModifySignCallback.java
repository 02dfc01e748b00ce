/*
 * Finishes a sign edit started by ModifySignActivity. On success it hides the progress, writes
 * activity.sign into the cached User when one exists and closes the screen. On failure it hides
 * the progress and shows an error toast, and the screen stays open.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.User;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class ModifySignCallback extends AyResponseCallback {
    public final ModifySignActivity activity;

    public ModifySignCallback(ModifySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException ex) {
        super.onFail(ex);
        activity.hideProgress();
        ToastUtil.getInstance().showToast(ex.message, ToastUtil.TOAST_TYPE.ERROR);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess((String) t);
        activity.hideProgress();
        User user = Cache.get("CacheKey_USER");
        // When the cache holds no user the update is skipped, but the screen still closes.
        if (user != null) user.setSign(activity.sign);
        activity.finish();
    }
}
