/*
 * Completes an account switch, where the reply must be the exact string "true" and anything else
 * is toasted as an error. On success it posts a SwitchUserEvent and rewrites the cached user with
 * the new id and real name. It then refreshes the cached user id and enterprise id keys, clears
 * the cached organisation structure, opens the main activity and finishes this one.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.User;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

import org.greenrobot.eventbus.EventBus;

public class SwitchAccountCallback extends AyResponseCallback<String> {

    public final SwitchAccountActivity activity;
    /**
     * The target account's id and name are captured when the callback is built and are written
     * into the cache only on success.
     */
    public final String userId;
    public final String realName;

    public SwitchAccountCallback(SwitchAccountActivity activity, String userId, String realName) {
        this.activity = activity;
        this.userId = userId;
        this.realName = realName;
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        activity.hideProgress();
        activity.showToast(e.message);
    }

    @Override
    public void onSuccess(String status) {
        activity.hideProgress();
        // The comparison is case-sensitive, so "TRUE" is shown as an error toast.
        if ("true".equals(status)) {
            // The event is posted before the cache writes below run.
            EventBus.getDefault().post(new SwitchUserEvent());
            // The cached user replaces activity.user and is modified in place. Its entId is
            // unchanged, so the enterprise id key is rewritten with the value already cached.
            activity.user = Cache.get("CacheKey_USER");
            activity.user.setUserId(userId);
            activity.user.setRealName(realName);
            Cache.put("CacheKey_USER", activity.user);
            Cache.put("CacheKey_USER_ID", activity.user.getUserId());
            Cache.put("CacheKey_USER_ENT_ID", activity.user.getEntId());
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            // Navigation to the main activity comes after every cache update and the org-cache
            // clear, and before this activity finishes.
            RouterServiceUtil.jumpToMainActivity(true);

            activity.finish();
        } else {
            activity.showToast(status);
        }
    }
}
