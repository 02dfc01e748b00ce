/*
 * Shows a non-cancellable security prompt when a user has a weak password or still needs two-step
 * verification, with one button that leads to the matching account page. The host must call
 * bindActivity first, because every dialog and color lookup uses the bound activity. onResume does
 * nothing, so a prompt appears only when showSecurityDialog is called with a user.
 */
package com.galveza.component_ayprivate.resume;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.altano.appresource.entity.User;
import com.altano.appresource.resume.ResumeListener;
import com.altano.appresource.util.AppResourceUtils;
import com.galveza.component_ayprivate.ColorIds;
import com.galveza.component_ayprivate.ResourceIds3;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.view.AlertDialog;

public class SecurityPromptListener implements ResumeListener {
    // bound through bindActivity
    public Activity activity;

    /**
     * Left empty: resuming the activity shows nothing from this listener.
     */
    @Override
    public void onResume() {

    }

    /**
     * Shows at most one dialog: a weak password takes precedence over pending two-step
     * verification, and a user with neither flag gets none.
     */
    public void showSecurityDialog(User user) {

        if (user.isWeakPassword()) {
            AlertDialog alertDialog = new AlertDialog(activity);
            alertDialog.setCannotCancel();
            // The main message is centered at 17 scaled pixels (the default unit of
            // TextView.setTextSize), while the tip below is start-aligned at 13, so the tip reads
            // as secondary text.
            alertDialog.getMessageView().setGravity(Gravity.CENTER);
            alertDialog.getMessageView().setTextColor(activity.getColor(ColorIds.dialogMessage));
            alertDialog.getMessageView().setTextSize(17);
            alertDialog.setMessage(AppResourceUtils.getResourceString(ResourceIds3.securityPrompt));
            alertDialog.getMessageExtraView().setGravity(Gravity.START);
            alertDialog.getMessageExtraView().setTextColor(activity.getColor(ColorIds.dialogMessageExtra));
            alertDialog.getMessageExtraView().setTextSize(13);
            alertDialog.setMessageExtra(AppResourceUtils.getResourceString(ResourceIds3.weakPasswordTip));
            // The dialog is dismissed before the password change page is opened.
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
                // TextUtils.isEmpty treats null and "" alike: either opens the bind-phone page
                // with "0", and any other phone opens the two-step page with "1".
                if (TextUtils.isEmpty(user.getPhone())) {
                    AyPrivateServiceUtil.navigateBindPhonePage("0", true);
                } else {
                    AyPrivateServiceUtil.navigateTwoStepVerityPage("1", true);
                }
            });
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }
}
