/*
 * On each resume, checks the cached user's account security and prompts for a password change or
 * two-step verification. When the API service is available, it refreshes the user through
 * UserInfoCallback, which updates the cache and then calls back into showSecurityDialog or
 * checkCachedUser. Without the service, it goes straight to the cached user. bindActivity must run
 * before onResume, since every dialog is built on that activity, and nothing happens while no user
 * is cached.
 */
package com.galveza.component_ayprivate.resume;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.altano.appresource.entity.User;
import com.altano.appresource.resume.ResumeListener;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.galveza.component_ayprivate.ColorIds;
import com.galveza.component_ayprivate.ResourceIds3;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.view.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserCheckListener implements ResumeListener {

    // bound through bindActivity
    public Activity activity;

    @Override
    public void onResume() {
        // Without a cached user, nothing is requested or shown.
        User user = Cache.get("CacheKey_USER");
        if (user == null) {
            return;
        }

        // The reply arrives later through UserInfoCallback, which keeps a reference to this
        // listener and checks its activity before showing anything.
        if (AyPrivateServiceUtil.getAyPrivateApiService() != null) {
            // request the latest user info
            AyPrivateServiceUtil.getAyPrivateApiService().getUserInfo().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new UserInfoCallback(this));

        } else {
            // show alert with cached user
            checkCachedUser();
        }
    }

    /**
     * Re-reads the cache instead of taking a user, so UserInfoCallback can call it as the fallback
     * after a failure or an unexpected reply.
     */
    public void checkCachedUser() {
        // get cached user and show alert
        User user = Cache.get("CacheKey_USER");
        if (user != null) {
            showSecurityDialog(user);
        }
    }

    /**
     * A weak password is checked first, then pending two-step verification; a user with neither
     * flag sees no dialog.
     */
    public void showSecurityDialog(User user) {
        if (user.isWeakPassword()) {
            AlertDialog alertDialog = new AlertDialog(activity);
            alertDialog.setCannotCancel();
            alertDialog.getMessageView().setGravity(Gravity.CENTER);
            alertDialog.getMessageView().setTextColor(activity.getColor(ColorIds.dialogMessage));
            alertDialog.getMessageView().setTextSize(17);
            alertDialog.setMessage(AppResourceUtils.getResourceString(ResourceIds3.securityPrompt));
            alertDialog.getMessageExtraView().setGravity(Gravity.START);
            alertDialog.getMessageExtraView().setTextColor(activity.getColor(ColorIds.dialogMessageExtra));
            alertDialog.getMessageExtraView().setTextSize(13);
            // Unlike SecurityPromptListener, the weak-password tip here uses the
            // weakPasswordNotice string.
            alertDialog.setMessageExtra(AppResourceUtils.getResourceString(ResourceIds3.weakPasswordNotice));
            alertDialog.setNegativeButton(AppResourceUtils.getResourceString(ResourceIds3.modifyPassword), activity.getColor(ColorIds.dialogNegativeButton), v -> {
                alertDialog.dismiss();
                AyPrivateServiceUtil.navigateModifyPasswordPage(true);
            });
        } else if (user.isNeedVerifyTwo()) {
            AlertDialog alertDialog = new AlertDialog(activity);
            alertDialog.setCannotCancel();
            alertDialog.getMessageView().setGravity(Gravity.CENTER);
            alertDialog.getMessageView().setTextColor(activity.getColor(ColorIds.dialogMessage));
            alertDialog.getMessageView().setTextSize(17);
            alertDialog.setMessage(AppResourceUtils.getResourceString(ResourceIds3.securityPrompt));
            alertDialog.getMessageExtraView().setGravity(Gravity.START);
            alertDialog.getMessageExtraView().setTextColor(activity.getColor(ColorIds.dialogMessageExtra));
            alertDialog.getMessageExtraView().setTextSize(13);
            alertDialog.setMessageExtra(AppResourceUtils.getResourceString(ResourceIds3.twoStepVerifyTip));
            alertDialog.setNegativeButton(AppResourceUtils.getResourceString(ResourceIds3.twoStepVerify), activity.getColor(ColorIds.dialogNegativeButton), v -> {
                alertDialog.dismiss();
                // An empty or null phone opens the bind-phone page with "0"; otherwise the
                // two-step page opens with "1".
                if (TextUtils.isEmpty(user.getPhone())) {
                    AyPrivateServiceUtil.navigateBindPhonePage("0", true);
                } else {
                    AyPrivateServiceUtil.navigateTwoStepVerityPage("1", true);
                }
            });
        }
    }

    /**
     * Must run before onResume; the asynchronous reply in UserInfoCallback reads this field too.
     */
    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }


}
