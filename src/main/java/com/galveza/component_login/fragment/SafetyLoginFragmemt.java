/*
 * Runs a password login screen. On create it loads a logo, pre-fills the last cached login name
 * and wires the login and reset-password buttons. A login click checks both fields, then calls
 * loginV2. A success response either fetches the user profile, caches it and opens a
 * first-password-change or main screen, or opens a second-verification page with request code 512,
 * whose return is handled in onActivityResult. Failure branches of the callbacks go through
 * loginFail. The binding lives between onCreateView and onDestroyView.
 */
package com.galveza.component_login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.QYConfigUtils;
import com.bumptech.glide.Glide;
import com.galveza.component_login.FirstChangePswActivity;
import com.galveza.component_login.R;
import com.galveza.component_login.ResetPasswordActivity;
import com.galveza.component_login.databinding.QyLoginFragmentSafetyLoginBinding;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

/**
 * Its only state is the view binding, which async callbacks read, so it can be null once the view
 * is gone.
 */
public class SafetyLoginFragmemt extends BaseFragment {

    /**
     * Assigned in onCreateView and set to null in onDestroyView.
     */
    private QyLoginFragmentSafetyLoginBinding binding;

    /**
     * 登录
     */
    private void onLoginClick(View v) {
        // The checks and the request live in readyLogin, which disables the button, so a disabled
        // button ignores further taps until loginFail or the first-password-change branch enables
        // it again.
        readyLogin();
    }


    /**
     * 重置密码
     */
    private void onResetPasswordClick(View view) {
        if (!FastClickUtil.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
            getBaseActivity().startActivity(intent);
        }
    }
    /**
     * A cached logo value is used only when it starts with "http". An empty or other cached value
     * falls back to the configured logo_icon image.
     */
    private void init() {

        final String key = "login_logo_key";
        String url = Cache.get(key,"");
        if (TextUtils.isEmpty(url) || !url
                .startsWith("http")) {
            url = QYConfigUtils.getImage("logo_icon");
            if (!TextUtils.isEmpty(url)&&url.startsWith("asset:///")){
                url=url.replace("asset:///","file:///android_asset/");
            }
        }
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this).load(url).into(binding.fbLoginIcon);
    }

    /**
     * Shared exit for failed logins: it undoes the progress indicator and the disabled button set
     * in readyLogin, clears the shared cache and the org structure cache, and shows the message.
     */
    private void loginFail(String error){
        getBaseActivity().hideProgress();
        CleanCacheUtil.clearShareCache(getBaseActivity());
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        showToast(error);
        // Network callbacks can arrive after onDestroyView has nulled the binding, so the button
        // is touched only while the binding exists.
        if (binding != null) {
            binding.login.setEnabled(true);
        }
    }
    private void readyLogin() {
        // Both values are final so the anonymous callbacks below can capture mUser for caching and
        // navigation.
        final String mUser = binding.cardNumAuto.getText().toString();
        final String mPass = binding.Pass.getText().toString();

        String username_cannot_be_empty = AppResourceUtils
                .getResourceString(R.string.qy_login_username_cannot_be_empty);
        String password_cannot_be_empty = AppResourceUtils
                .getResourceString(R.string.qy_login_password_cannot_be_empty);

        // The username is checked first, so with both fields empty only the username warning
        // appears and no request is sent.
        if (TextUtils.isEmpty(mUser)) {
            ToastUtil.getInstance().showToast(username_cannot_be_empty, ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        if (TextUtils.isEmpty(mPass)) {
            ToastUtil.getInstance().showToast(password_cannot_be_empty, ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        // 禁用按钮
        binding.login.setEnabled(false);
        // Each loginFail call below reverses this progress indicator and the disabled state set
        // just above.
        getBaseActivity().showProgress();

        // Sends the typed credentials with the fixed strings "pwd" and "RSA". The JSON reply or an
        // ApiException arrives in the callback below.
        LoginServieImpl.loginV2(mUser, mPass, "pwd", "RSA", new AyResponseCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // Resolved once here so the nested profile callback can reuse the same fallback
                // text.
                final String loginFailedMsg = AppResourceUtils.getResourceString(R.string.qy_login_login_failed_try_later);
                String updateAppMsg = AppResourceUtils.getResourceString(R.string.qy_resource_updata_app_new);
                if (jsonObject != null) {
                    // fastjson getIntValue yields 0 for a missing key, so a reply without status
                    // or code falls through to the final failure branch.
                    int status = jsonObject.getIntValue("status");
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    // Both values must match. For example, status 200 with any other code goes to
                    // loginFail with the server msg.
                    if (status == 200 && code == 1000000) {//登录成功
                        final JSONObject result = jsonObject.getJSONObject("result");
                        if (result != null) {
                            boolean needVerifyTwo = result.getBoolean("needVerifyTwo");
                            String userId = result.getString("userId");
                            // When the server sends no userId, the typed login name stands in as
                            // the loginId passed to the verification page.
                            userId = TextUtils.isEmpty(userId) ? mUser : userId;
                            if (!needVerifyTwo) {//没有二次认证---走正常流程
                                // The profile is requested only after loginV2 succeeded without a
                                // second verification step.
                                LoginServieImpl.loginUserInfo(new AyResponseCallback<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        super.onSuccess(jsonObject);
                                        // Progress is hidden first, because every outcome of this
                                        // callback leaves the waiting state.
                                        getBaseActivity().hideProgress();
                                        if (jsonObject != null) {
                                            // Deserializes the result node into User. A missing
                                            // node gives null and goes to loginFail with the
                                            // server msg or the generic text.
                                            User user = jsonObject.getObject("result", User.class);
                                            if (user != null) {
                                                user.setLoginName(mUser);
                                                // The cached login name is what register() puts back
                                                // into the username field next time.
                                                Cache.put("CacheKey_login_name", mUser);

                                                Cache.put("CacheKey_login_double_check_status", true);
                                                Cache.put("CacheKey_USER", user);
                                                // The user id is stored under two keys,
                                                // CacheKey_USER_ID and CacheKey_login_userid.
                                                Cache.put("CacheKey_USER_ID", user.getUserId());
                                                Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
                                                Cache.put("CacheKey_login_userid", user.getUserId());

                                                // The login activity stays open here and the button
                                                // is enabled again, so going back from the password
                                                // change returns to a usable form.
                                                if (user.isFirstPswChange()) {
                                                    startActivity(new Intent(getActivity(), FirstChangePswActivity.class));
                                                    binding.login.setEnabled(true);
                                                } else {
                                                    //获取登录前的目标界面：为目标界面提供透传参数
                                                    //直接进入对应的主界面
                                                    RouterServiceUtil.jumpToMainActivity(true, getArguments()!=null?getArguments().getString("extraInfo"):null);
                                                    // The main screen gets the extraInfo argument of
                                                    // this fragment, or null when there are no
                                                    // arguments. The login activity is then closed.
                                                    getBaseActivity().finish();
                                                }
                                            } else {
                                                loginFail(TextUtils.isEmpty
                                                        (jsonObject.getString("msg")) ?
                                                        loginFailedMsg :
                                                        jsonObject.getString("msg"));
                                            }
                                        } else {
                                            loginFail(loginFailedMsg);
                                        }

                                    }

                                    @Override
                                    public void onFail(ApiException e) {
                                        super.onFail(e);
                                        // A failed profile request shows the generic message, not
                                        // the exception text.
                                        loginFail(loginFailedMsg);
                                    }
                                });
                            } else {
                                //需要二次认证，调用二次认证页
                                getBaseActivity().hideProgress();
                                // loginId, loginName and oauthCode are handed to the verification
                                // page. Request code 512 is the value onActivityResult checks for
                                // success.
                                String oauthCode = result.getString("oauthCode");
                                Postcard postcard = ARouter.getInstance().build("/login/vertification");
                                postcard.withString("loginId", userId).withString("loginName", mUser).withString("oauthCode", oauthCode)
                                        .navigation(getBaseActivity(), 512);

                            }
                        } else {
                            // The success status came back without a result object, so this is
                            // treated as a failed login.
                            loginFail(TextUtils.isEmpty(jsonObject.getString("msg")) ?
                                    loginFailedMsg :
                                    jsonObject.getString("msg"));

                        }
                    } else if (status == 2101) {//后台强升
                        // For status 2101 the forced-upgrade screen opens with the server msg, or
                        // the default update text when msg is empty.
                        ARouter.getInstance().build("/anyuan_android/AppForcedUpgradeActivity").withString("app_forced_upgrade_msg", TextUtils.isEmpty(msg) ? updateAppMsg : msg).navigation();
                    } else {//登录失败
                        loginFail(TextUtils.isEmpty(msg) ? loginFailedMsg : msg);
                    }
                } else {
                    loginFail(loginFailedMsg);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // Request-level failures show the exception's own message.
                loginFail(e.message);
            }
        });
    }

    /**
     * Must run after the binding is inflated. It attaches both click handlers and pre-fills the
     * username from the cache, with an empty default.
     */
    private void register() {
        binding.login.setOnClickListener(this::onLoginClick);
        String loginName = Cache.get("CacheKey_login_name", "");
        binding.cardNumAuto.setText(loginName);
        binding.passwordCancle.setOnClickListener(this::onResetPasswordClick);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 512, the verification page, continues to the main screen.
        // Any other result clears the shared and org caches instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            //进入对应的主界面
            //获取登录前的目标界面：为目标界面提供透传参数
            RouterServiceUtil.jumpToMainActivity(true, getArguments()!=null?getArguments().getString("extraInfo"):null);
        } else {
            CleanCacheUtil.clearShareCache(getBaseActivity());
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        }

        // The hosting activity is finished on both branches.
        getBaseActivity().finish();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The binding must exist before init and register, since both read its views.
        binding = QyLoginFragmentSafetyLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        register();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets late network callbacks detect through their null checks that
        // the view is gone.
        binding = null;
    }
}
