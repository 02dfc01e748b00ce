/*
 * Completes a switch of the current user's enterprise from MineSpaceActivity. When the server
 * answers "true", the cached user gets the new enterprise id and name and is written back under
 * three cache keys. The organisation cache is then cleared and the app returns to its main screen.
 * Any other answer is shown as a toast.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

public class SwitchEntCallback extends AyResponseCallback {

    public final MineSpaceActivity activity;
    public final String entId;
    public final String entName;

    public SwitchEntCallback(MineSpaceActivity activity, String entId, String entName) {

        this.activity = activity;
        this.entId = entId;
        this.entName = entName;
    }

    @Override
    public void onSuccess(Object t) {
        String status = (String) t;
        activity.hideProgress();
        if ("true".equals(status)) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(StringIds.successMessageRes), ToastUtil.TOAST_TYPE.SUCCESS);
            // The user is re-read from the cache and stored on activity.user before editing, so
            // the cached copy is the one changed.
            activity.user = Cache.get("CacheKey_USER");
            activity.user.setEntId(entId);
            activity.user.setEntName(entName);
            Cache.put("CacheKey_USER", activity.user);
            // The separate user-id and enterprise-id keys are refreshed with the user object, so
            // readers of any of the three entries see the same enterprise.
            Cache.put("CacheKey_USER_ID", activity.user.getUserId());
            Cache.put("CacheKey_USER_ENT_ID", activity.user.getEntId());

            // 需要清除机构管理数据
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();

            // 重新进入主页
            RouterServiceUtil.jumpToMainActivity();
            activity.finish();
        } else {
            // A reply other than "true" is itself the text that is shown.
            activity.showToast(status);
        }
    }

    @Override
    public void onFail(ApiException e) {
        // onFail does not call super.onFail and shows the exception's message field directly.
        activity.hideProgress();
        activity.showToast(e.message);
    }
}
