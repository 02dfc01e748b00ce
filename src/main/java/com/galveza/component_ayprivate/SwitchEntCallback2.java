/*
 * Handles the reply to an enterprise switch in SwitchEntActivity. A reply equal to "true" shows a
 * success toast and re-reads the cached user. It stamps that user with the chosen entId and
 * entName, writes the user, its user id and its enterprise id back to the cache, clears the
 * organisation cache, opens the main screen and closes this one. Any other reply string is shown
 * as a toast, and a failed request shows the exception message.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

public class SwitchEntCallback2 extends AyResponseCallback {
    public final SwitchEntActivity activity;
    public final String entId;
    public final String entName;

    /**
     * The progress callback is handed to the base class only; this class never calls it.
     */
    public SwitchEntCallback2(SwitchEntActivity activity, ProgressDialogCallBack callBack, String entId, String entName) {
        super(callBack);
        this.activity = activity;
        this.entId = entId;
        this.entName = entName;
    }

    @Override
    public void onFail(ApiException ex) {
        activity.showToast(ex.message);
    }

    @Override
    public void onSuccess(Object obj) {
        String status = (String) obj;
        // The constant sits on the left, so a null reply does not throw here and falls to the else
        // branch.
        if ("true".equals(status)) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(ResourceIds3.successMessageRes), ToastUtil.TOAST_TYPE.SUCCESS);
            //重新赋值User
            activity.user = Cache.get("CacheKey_USER");
            // entId and entName are the values captured when this callback was built, not fields
            // of the reply.
            activity.user.setEntId(entId);
            activity.user.setEntName(entName);
            //保存在缓存中
            Cache.put("CacheKey_USER", activity.user);
            Cache.put("CacheKey_USER_ID", activity.user.getUserId());
            // All three cache writes come before the org cache is cleared and the main screen is
            // opened, so anything started afterwards finds the new enterprise in the cache.
            Cache.put("CacheKey_USER_ENT_ID", activity.user.getEntId());
            //清空通讯录缓存org
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            //跳转到首页
            RouterServiceUtil.jumpToMainActivity();
            //关闭当前页面
            activity.finish();
        } else {
            // A reply other than "true" is shown to the user as it stands.
            activity.showToast(status);
        }
    }
}
