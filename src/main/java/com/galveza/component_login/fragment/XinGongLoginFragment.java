/*
 * Runs a username and password login screen. onCreateView inflates the binding and then calls
 * init, which reads the screen height, fades two backgrounds and loads the logo; register, which
 * wires the button and prefills the last username; and loadAnimator, which slides the form up. A
 * click runs readyLogin: it validates input, calls loginV2, and on success either routes to second
 * verification with request code 512 or fetches user info, caches it and opens the next screen.
 * Most failure branches go through loginFail. onActivityResult handles the verification result and
 * finishes the host activity in both branches.
 */
package com.galveza.component_login.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.QYConfigUtils;
import com.galveza.component_login.FirstChangePswActivity;
import com.galveza.component_login.R;
import com.galveza.component_login.databinding.QyLoginFragmentXingongLoginBinding;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

import f.e.a.k_2;

public class XinGongLoginFragment extends BaseFragment {
    private QyLoginFragmentXingongLoginBinding binding;
    /**
     * Set in init from the default display and read by loadAnimator, so init must run first, as
     * onCreateView orders it.
     */
    private int screenHeight;

    private void init() {
        WindowManager manager = (WindowManager) getBaseActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay();
        // Height of the default display in pixels.
        screenHeight = d.getHeight();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_alpha1);
        // Drawable alpha runs from 0 to 255, so 100 leaves the background about 39 percent opaque.
        linearLayout.getBackground().setAlpha(100);
        linearLayout = (LinearLayout) findViewById(R.id.ll_alpha2);
        linearLayout.getBackground().setAlpha(100);

        String logoUrl = Cache.get("login_logo_key", "");
        if (TextUtils.isEmpty(logoUrl) || !logoUrl.startsWith("http")) {
            logoUrl = QYConfigUtils.getImage("logo_icon");
            if (!TextUtils.isEmpty(logoUrl) && logoUrl.startsWith("asset:///")) {
                logoUrl = logoUrl.replace("asset:///", "file:///android_asset/");
            }
        }
        ((k_2) f.e.a.c_2.x(this).q(logoUrl)
                .l())
                .C0(binding.fbLoginIcon);
    }

    private void loadAnimator() {
        AnimatorSet set = new AnimatorSet();
        // With one value, ofFloat animates from the current translation to the target. Both the
        // info and login views rise by screenHeight/2.9, so a 2900-pixel screen gives -1000.
        ObjectAnimator infoLayoutAnimator = ObjectAnimator.ofFloat(binding.loginInfo, "translationY", -(float) (screenHeight / 2.9));
        ObjectAnimator alpfaAinmatorInfo = ObjectAnimator.ofFloat(binding.loginInfo, "alpha", 0f, 1f);
        ObjectAnimator loginLlAnimator = ObjectAnimator.ofFloat(binding.login, "translationY", -(float) (screenHeight / 2.9));
        ObjectAnimator alpfaAinmator = ObjectAnimator.ofFloat(binding.login, "alpha", 0f, 1f);
        // The set's duration overrides each child's, so all four animators run for 1700 ms.
        set.setDuration(1500 + 200);
        // play plus with starts the two slides and two fade-ins together.
        set.play(infoLayoutAnimator).with(loginLlAnimator).with(alpfaAinmatorInfo).with(alpfaAinmator);
        set.start();
    }

    /**
     * Shared failure handler: hides progress, clears the shared-preference and org caches, shows
     * msg and re-enables the button. The null check covers a response that arrives after
     * onDestroyView has cleared binding.
     */
    private void loginFail(String msg) {
        getBaseActivity().hideProgress();
        //不走base内部，删除用户的数据情况。
        CleanCacheUtil.clearShareCache(getBaseActivity());
        //清空cache
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        showToast(msg);
        if (binding != null) {
            binding.login.setEnabled(true);
        }
    }

    private void readyLogin() {
        //登录用户名
        String mUser = binding.cardNumAuto.getText().toString();
        //登录密码
        String mPass = binding.Pass.getText().toString();
        String loginUserEmpty = AppResourceUtils.getResourceString(R.string.qy_login_username_cannot_be_empty);
        String loginPswEmpty = AppResourceUtils.getResourceString(R.string.qy_login_password_cannot_be_empty);

        // Username is checked before password, so only the first empty field is reported and no
        // request is sent.
        if (TextUtils.isEmpty(mUser)) {
            ToastUtil.getInstance().showToast(loginUserEmpty, ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        if (TextUtils.isEmpty(mPass)) {
            ToastUtil.getInstance().showToast(loginPswEmpty, ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        // Disabled so repeated taps cannot send duplicate requests. loginFail or the
        // first-password-change branch enables it again.
        binding.login.setEnabled(false);
        getBaseActivity().showProgress();

        // Success here needs both HTTP-style "status" 200 and business "code" 1000000; any other
        // pair is treated as a failure or a forced upgrade.
        LoginServieImpl.loginV2(mUser, mPass, "pwd", "RSA", new AyResponseCallback<JSONObject>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                loginFail(e.message);
            }

            @Override
            public void onSuccess(JSONObject retObj) {
                super.onSuccess(retObj);
                String loginFailedMsg = AppResourceUtils.getResourceString(R.string.qy_login_login_failed_try_later);
                String updataApp = AppResourceUtils.getResourceString(R.string.qy_resource_updata_app_new);
                if (retObj != null) {
                    //服务端返回code对象
                    int statusCode = retObj.getIntValue("status");
                    int loginReturnCode = retObj.getIntValue("code");
                    String loginMsg = retObj.getString("msg");
                    //服务端返回status 200 且业务code 1000000 表示登录成功，其他表示登录异常
                    if (statusCode == 200 && loginReturnCode == 1000000) {
                        // 获取返回的result对象
                        JSONObject loginNodeJsonObj = retObj.getJSONObject("result");
                        // A missing "result" falls through to loginFail with the server "msg", or
                        // the generic message when "msg" is empty.
                        if (loginNodeJsonObj != null) {
                            //是否需要二次验证
                            boolean needVerifyTwo = loginNodeJsonObj.getBoolean("needVerifyTwo");
                            String userId = loginNodeJsonObj.getString("userId");
                            // Falls back to the typed username when the server returns no userId.
                            if (TextUtils.isEmpty(userId)) {
                                userId = mUser;
                            }

                            if (needVerifyTwo) {
                                //需要
                                getBaseActivity().hideProgress();
                                String oauth_code = loginNodeJsonObj.getString("oauthCode");

                                // Request code 512 is matched in onActivityResult. The return
                                // leaves the button disabled, because that handler finishes the
                                // activity on any result.
                                f.a.a.a.d.a.c().a("/login/vertification")
                                        .withString("loginId", userId)
                                        .withString("loginName", mUser)
                                        .withString("oauthCode", oauth_code)
                                        .navigation(getBaseActivity(),
                                                512);
                                return;
                            } else {
                                final String finalLoginFailedMsg = loginFailedMsg;
                                // Second request, fetching the user profile. Its failure and
                                // empty-response paths report the generic message rather than the
                                // server text.
                                LoginServieImpl.loginUserInfo(new AyResponseCallback<JSONObject>() {
                                    @Override
                                    public void onFail(ApiException e) {
                                        super.onFail(e);
                                        loginFail(finalLoginFailedMsg);
                                    }

                                    @Override
                                    public void onSuccess(JSONObject retObj) {
                                        super.onSuccess(retObj);
                                        getBaseActivity().hideProgress();
                                        if (retObj != null) {
                                            //登录信息获取成功！
                                            User bean = retObj.getObject("result", User.class);
                                            if (bean != null) {
                                                bean.setLoginName(mUser);
                                                //保存登录用户名
                                                Cache.put("CacheKey_login_name", mUser);
                                                Cache.put("CacheKey_login_double_check_status", true);

                                                //全局缓存用户信息
                                                Cache.put("CacheKey_USER", bean);
                                                Cache.put("CacheKey_USER_ID", bean.getUserId());
                                                Cache.put("CacheKey_USER_ENT_ID", bean.getEntId());
                                                Cache.put("CacheKey_login_userid", bean.getUserId());

                                                // For a first password change the login screen stays
                                                // open, so the button is re-enabled for a later
                                                // retry.
                                                if (bean.isFirstPswChange()) {
                                                    startActivity(new Intent(getActivity(), FirstChangePswActivity.class));
                                                    binding.login.setEnabled(true);
                                                } else {
                                                    // extraInfo comes from the fragment arguments, or
                                                    // null when there are none, and is passed to the
                                                    // main screen unchanged.
                                                    Bundle bundle = getArguments();
                                                    String extraInfo = bundle != null ? bundle.getString("extraInfo") : null;
                                                    RouterServiceUtil.jumpToMainActivity(true, extraInfo);
                                                    getBaseActivity().finish();
                                                }
                                            } else {
                                                String loginMsg1 = retObj.getString("msg");
                                                loginFail(TextUtils.isEmpty(loginMsg1) ? finalLoginFailedMsg : retObj.getString("msg"));
                                            }
                                        } else {
                                            loginFail(finalLoginFailedMsg);
                                        }
                                    }
                                });
                            }
                        } else {
                            loginFail(!TextUtils.isEmpty(retObj.getString("msg")) ? retObj.getString("msg") : loginFailedMsg);
                        }
                    } else {
                        // Status 2101 opens the forced-upgrade screen with the server message or
                        // the default text. This branch does not call loginFail, so caches stay
                        // untouched and the progress indicator is not hidden.
                        if (statusCode == 2101) {
                            f.a.a.a.d.a.c().a("/anyuan_android/AppForcedUpgradeActivity")
                                    .withString("app_forced_upgrade_msg", !TextUtils.isEmpty(loginMsg) ? loginMsg : updataApp)
                                    .navigation();
                        } else {
                            loginFail(!TextUtils.isEmpty(loginMsg) ? loginMsg : loginFailedMsg);
                        }
                    }
                } else {
                    loginFail(loginFailedMsg);
                }
            }
        });
    }

    private void register() {
        binding.login.setOnClickListener(v -> {
            onLoginClicked(v);
        });
        // Empty when no login has succeeded yet.
        String userName = Cache.get("CacheKey_login_name", "");
        binding.cardNumAuto.setText(userName);
    }

    private void onLoginClicked(View v) {
        readyLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 512 proceeds to the main screen. Any other result,
        // including a cancelled verification, clears the same caches as loginFail.
        if (resultCode == Activity.RESULT_OK && requestCode == 512) {
            Bundle bundle = getArguments();
            String extraInfo = bundle != null ? bundle.getString("extraInfo") : null;
            RouterServiceUtil.jumpToMainActivity(true, extraInfo);
        } else {
            //不走base内部，删除用户的数据情况。
            CleanCacheUtil.clearShareCache(getBaseActivity());
            //清空cache
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        }
        // Runs in both branches, so returning from verification always closes the host activity.
        getBaseActivity().finish();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Inflated first, because init, register and loadAnimator all read views from binding.
        binding = QyLoginFragmentXingongLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //初始化view
        init();
        //注册点击事件
        register();
        //加载动画
        loadAnimator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed views; late callbacks that reach
        // loginFail see null and skip the button update.
        binding = null;
    }
}
