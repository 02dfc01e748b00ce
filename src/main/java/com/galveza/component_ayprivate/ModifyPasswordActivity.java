/*
 * Changes the signed-in user's password. On start it shows progress and asks
 * PasswordVerifyServiceImpl for the enterprise's password rules, keyed by the cached enterprise
 * id; the rule state lives in countLeast, the two rule lists and ruleEnabled, which setRuleEnabled
 * resets. Submitting runs checkNewPassword on the three fields and, only when it returns null,
 * posts the old and new password. A successful change goes through onModifySuccess, which ends the
 * session and reopens login. While forceModify holds, Back() is ignored, so the screen cannot be
 * left that way.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.AppManager;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.proce.interfImpl.PasswordVerifyServiceImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.PasswordRuleUtils;
import com.altano.appresource.util.StrValidateUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.databinding.ActivityModifyPasswordBinding;
import com.galveza.component_ayprivate.impl.AccountSecurityApi;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改密码：按企业密码规则（最少位数、必须全部包含、至少包含其一）校验新密码后提交；规则要求强制修改时
 * （或 "isForce"）不能返回。成功后退出登录，用新密码重新登录。
 */
@Route(path = "/ayprivate/ModifyPasswordActivity")
public class ModifyPasswordActivity extends BaseActivity implements ProgressDialogCallBack {
    /** Shortest password accepted when the enterprise sets no rule. */
    public static final int DEFAULT_LEAST = 6;

    public ActivityModifyPasswordBinding binding;
    public TextView tipsView;
    /**
     * Minimum length used by checkNewPassword and printed in its too-short message; it goes back
     * to DEFAULT_LEAST whenever setRuleEnabled(false) runs.
     */
    public int countLeast = DEFAULT_LEAST;
    /**
     * Final, so rule changes clear and refill this list in place; it is passed together with
     * involveLeastOneRules to both StrValidateUtils.isValid and PasswordRuleUtils.localVerifyTips.
     */
    public final List<String> involveAllRules = new ArrayList<>();
    public final List<String> involveLeastOneRules = new ArrayList<>();
    /**
     * When false, both rule lists are skipped and only emptiness, length and matching are checked.
     */
    public boolean ruleEnabled;
    public boolean forceModify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModifyPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(ResourceIds.modify_password));
        tipsView = binding.tipsText;
        // Starts from the intent; setForceModify can only turn it on, never off.
        forceModify = getIntent().getBooleanExtra("isForce", false);
        binding.submitButton.setOnClickListener(v -> submit());
        showProgressDialog();
        // An empty string is sent as the enterprise id when none is cached.
        PasswordVerifyServiceImpl.fetchPasswordRules(Cache.get("CacheKey_USER_ENT_ID", ""), new ModifyPasswordCallback(this));
    }

    /**
     * The first broken rule's message, or null when the new password may be sent.
     */
    public String checkNewPassword(String oldPassword, String newPassword, String confirmPassword) {
        // Checks run in a fixed order and the first failure wins: old password empty, new password
        // empty or shorter than countLeast, confirmation different, then the enterprise rules.
        // Example with countLeast 8: new password "abc123" has 6 characters, so the too-short text
        // formatted with 8 comes back even if the confirmation also differs.
        if (TextUtils.isEmpty(oldPassword)) {
            return AppResourceUtils.getResourceString(R.string.qy_ayprivate_old_password_empty);
        }
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < countLeast) {
            return String.format(AppResourceUtils.getResourceString(R.string.qy_ayprivate_password_too_short), countLeast);
        }
        if (!newPassword.equals(confirmPassword)) {
            return AppResourceUtils.getResourceString(R.string.qy_ayprivate_password_not_same);
        }
        // Rules count only when enabled; if localVerifyTips gives no text for the failing rules,
        // the generic rule-failed message is returned instead.
        if (ruleEnabled && !StrValidateUtils.isValid(newPassword, involveAllRules, involveLeastOneRules)) {
            String tips = PasswordRuleUtils.localVerifyTips(involveAllRules, involveLeastOneRules);
            return TextUtils.isEmpty(tips) ? AppResourceUtils.getResourceString(R.string.qy_ayprivate_password_rule_failed) : tips;
        }
        return null;
    }

    private void submit() {
        String oldPassword = binding.oldPasswordEdit.getText().toString();
        String newPassword = binding.newPasswordEdit.getText().toString();
        String error = checkNewPassword(oldPassword, newPassword, binding.confirmPasswordEdit.getText().toString());
        if (error != null) {
            showToast(error);
            return;
        }
        // The request body is JSON with oldPassword and newPassword, sent as application/json in
        // UTF-8.
        JSONObject params = new JSONObject();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        showProgressDialog();
        // The old and new password are handed to ModifyPasswordCallback2 together with this
        // activity.
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).updatePassword(Cache.get("CacheKey_USER_ENT_ID", ""), body), res -> {
            JSONObject json = JSON.parseObject(res);
            // A reply counts as success only when status is 200 and code is 1000000 together, so
            // status 200 with any other code is still a failure. Otherwise an ApiException carries
            // the server's msg, or the generic request-failed text when msg is empty.
            if (json.getIntValue("status") == 200 && json.getIntValue("code") == 1000000) {
                return Boolean.TRUE;
            }
            String msg = json.getString("msg");
            throw new ApiException(TextUtils.isEmpty(msg) ? AppResourceUtils.getResourceString(ResourceIds3.requestFailed) : msg);
        }).subscribe(new ModifyPasswordCallback2(this, oldPassword, newPassword));
    }

    /**
     * The password changed: the session ends and the login screen opens for the new password.
     */
    public void onModifySuccess(String oldPassword, String newPassword) {
        showToast(AppResourceUtils.getResourceString(R.string.qy_ayprivate_modify_password_success));
        // Order matters here: logout and clearing the shared cache come before every activity is
        // finished. Login then opens with NEW_TASK and CLEAR_TASK as the root of a fresh task, so
        // no screen from the old session stays beneath it.
        LoginServieImpl.logout();
        CleanCacheUtil.clearShareCache(this);
        AppManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this);
        finish();
    }

    /**
     * Turning rules off resets the minimum to DEFAULT_LEAST and empties both lists, so later
     * checks test only emptiness, length 6 and matching. Turning them on changes only the flag and
     * keeps the current values.
     */
    public static void setRuleEnabled(ModifyPasswordActivity activity, boolean enabled) {
        activity.ruleEnabled = enabled;
        if (!enabled) {
            activity.countLeast = DEFAULT_LEAST;
            activity.involveAllRules.clear();
            activity.involveLeastOneRules.clear();
        }
    }

    public static void setForceModify(ModifyPasswordActivity activity, boolean force) {
        // Logical OR makes forcing sticky. If isForce was false, a call with true gives true, and
        // a later call with false keeps it true.
        activity.forceModify = activity.forceModify || force;
    }

    @Override
    public void Back() {
        // Back() from the base activity is swallowed while forced, so the user has to complete the
        // change.
        if (!forceModify) {
            super.Back();
        }
    }

    /**
     * Implements ProgressDialogCallBack through the base activity's own progress indicator.
     */
    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
