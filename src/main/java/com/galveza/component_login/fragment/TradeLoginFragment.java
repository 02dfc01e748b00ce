/*
 * A login screen: it binds its views, fills the username from cache, reveals the form after a
 * delay and sends the typed credentials to LoginServieImpl. onCreateContentView runs setup in
 * order: inflate, bind, install listeners, load the logo, schedule the reveal. Tapping submit runs
 * doLogin, whose callback either reports failure and re-enables the button or acts on a returned
 * status code.
 */
package com.galveza.component_login.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.util.ActivityUtil;
import com.altano.appresource.util.AppModeUtil;
import com.altano.appresource.util.SessionUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ConfigUtil;
import com.galveza.image.ImageLoader2;
import com.galveza.component_login.R;
import com.galveza.component_login.R2;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.component_login.view.BezierView;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;

public class TradeLoginFragment extends BaseAppFragment implements ProgressDialogCallBack {

    /**
     * Public and non-final because the binding class writes them directly; all are null until
     * ButterKnife.bind runs.
     */
    @BindView(R2.id.cardNumAuto)
    public AppCompatEditText mUserName;

    @BindView(R2.id.Pass)
    public AppCompatEditText mPwd;

    @BindView(R2.id.login)
    public Button submit;

    @BindView(R2.id.remember_user)
    public CheckBox rememberUser;

    @BindView(R2.id.remember_pwd)
    public CheckBox rememberPwd;

    @BindView(R2.id.find_password)
    public TextView findPassword;

    @BindView(R2.id.circle)
    public FbImageView circle;

    @BindView(R2.id.logoText)
    public TextView logoText;

    @BindView(R2.id.login_info)
    public RelativeLayout login_info;

    @BindView(R2.id.bezier_bg)
    public BezierView bezier_bg;


    @Override
    protected void onCreateContentView(Bundle savedInstanceState) {
        super.onCreateContentView(savedInstanceState);
        setContentView(R.layout.fragment_login_trade);
        // Must follow setContentView and precede setupListeners, which dereferences submit,
        // findPassword and mUserName.
        ButterKnife.bind(this, getContentView());
        setupListeners();
        // The logo location comes from the logo_icon config entry; circle is shown at once while
        // the rest of the form waits.
        String logoIcon = ConfigUtil.getString("logo_icon");
        ImageLoader2.loadImage(circle, logoIcon, getContext());

        circle.setVisibility(View.VISIBLE);

        // Show the login form after a short delay and start the background animation
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 1500 ms later on the creating thread's looper; logoText appears only when
                // AppModeUtil.shouldShowLogoText returns true.
                login_info.setVisibility(View.VISIBLE);
                if (AppModeUtil.shouldShowLogoText()) {
                    logoText.setVisibility(View.VISIBLE);
                }
                submit.setVisibility(View.VISIBLE);

                bezier_bg.startAnim();
            }
        }, 1500);
    }

    /**
     * Prefills the name cached under CacheKey_login_name, which doLogin writes after a status 0
     * login; with nothing cached the box stays empty.
     */
    private void setupListeners() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin();
            }
        });

        findPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/anyuan_android/ResetPasswordActivity").navigation();
            }
        });

        String loginName = CacheManager.getString("CacheKey_login_name", "");
        mUserName.setText(loginName);

    }

    /**
     * Validates both inputs, then calls the login service; submit stays disabled while the request
     * runs, blocking repeated taps.
     */
    private void doLogin() {
        final String username = mUserName.getText().toString();
        final String password = mPwd.getText().toString();

        // Only emptiness is checked, so a single space passes and is sent as typed; a failed check
        // returns with the button still enabled.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.getInstance().show("用户名不能为空", ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().show("密码不能为空", ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        submit.setEnabled(false);
        getBaseActivity().showProgress();
        LoginServieImpl.login(username, password, new AyResponseCallback<String[]>() {

            @Override
            public void onSuccess(String[] response) {
                handleLoginResult(response);
            }

            // Undoes the in-flight state: hides progress, shows the error message and re-enables
            // submit.
            @Override
            public void onFail(ApiException e) {
                getBaseActivity().hideProgress();
                TradeLoginFragment.this.showToast(e.message);
                submit.setEnabled(true);
            }

            public void handleLoginResult(String[] result) {
                getBaseActivity().hideProgress();
                // result[0] is a status code and result[1] a message. Any code other than 0 or 1,
                // including null, is a failure: for {"2", msg} it toasts msg and calls
                // ActivityUtil.handleLoginFailure. Only this branch and onFail re-enable submit.
                if (!"1".equals(result[0]) && !"0".equals(result[0])) {

                    TradeLoginFragment.this.showToast(result[1]);
                    ActivityUtil.handleLoginFailure(getBaseActivity());
                    submit.setEnabled(true);
                } else {
                    // Status 0 stores the username for the next prefill, marks the session logged
                    // in and closes the hosting activity.
                    if ("0".equals(result[0])) {
                        CacheManager.put("CacheKey_login_name", username);
                        SessionUtil.setLoginState(true);
                        getBaseActivity().finish();
                    }
                    // Status 1 reads the User stored under CacheKey_USER and passes its login id
                    // to SessionUtil.onLoginResult under the key loginId with 512.
                    if ("1".equals(result[0])) {

                        User user = (User) CacheManager.getObject("CacheKey_USER");
                        SessionUtil.onLoginResult(getBaseActivity(), "loginId", user.getLoginId(), 512);

                    }
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // Stops the Bezier animation the delayed reveal started before the fragment leaves its
        // activity.
        bezier_bg.stopAnim();
        super.onDetach();
    }

    /**
     * Both ProgressDialogCallBack hooks forward to the hosting activity's progress indicator.
     */
    @Override
    public void showProgressDialog() {
        getBaseActivity().showProgress();
    }

    @Override
    public void hideProgressDialog() {
        getBaseActivity().hideProgress();
    }
}
