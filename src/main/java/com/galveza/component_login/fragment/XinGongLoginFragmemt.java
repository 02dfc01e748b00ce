/*
 * Shows a login form that slides up and fades in when created, pre-fills the cached user name, and
 * sends the entered credentials to the login service. Views are bound first, so initViews can
 * store the screen height that playEntryAnimation reads afterwards. A tap runs doLogin, and its
 * callback then does one of three things: it finishes the host activity after a direct success, it
 * starts a further screen under request code 512 whose outcome arrives in onActivityResult, or it
 * shows a message and re-enables the button.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.ActivityUtil;
import com.altano.appresource.util.SessionUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ConfigUtil;
import com.galveza.image.ImageLoader2;
import com.galveza.component_login.R;
import com.galveza.component_login.R2;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.view.ScaleImageView.FbImageView;

public class XinGongLoginFragmemt extends BaseAppFragment {
    private String savedUserName;
    private String savedPassword;
    /**
     * Pixel height of the default display, stored by initViews and used to size how far the entry
     * animation lifts the form and button.
     */
    private int screenHeight;

    @BindView(R2.id.fb_login_icon)
    public FbImageView fb_login_icon;

    @BindView(R2.id.cardNumAuto)
    public AutoCompleteTextView mUserName;

    @BindView(R2.id.Pass)
    public EditText mPwd;

    @BindView(R2.id.login)
    public Button submit;

    @BindView(R2.id.remember_user)
    public CheckBox rememberUser;

    @BindView(R2.id.remember_pwd)
    public CheckBox rememberPwd;
    @BindView(R2.id.login_info)
    public RelativeLayout login_info;

    /**
     * The order matters: the layout must exist before binding, binding must finish before
     * initViews uses the icon, and screenHeight must be set before the animation computes its
     * offsets.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_xingong_login);
        ButterKnife.bind(this, getContentView());
        initViews();
        initListeners();
        playEntryAnimation();
    }

    private void initViews() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
        //半透明
        LinearLayout ll_alpha1 = (LinearLayout) findViewById (R.id.ll_alpha1);

        // Drawable alpha runs from 0 to 255, so 100 makes only the background about 39 percent
        // opaque while its children keep full opacity.
        ll_alpha1.getBackground().setAlpha(100);
        LinearLayout ll_alpha2 = (LinearLayout) findViewById (R.id.ll_alpha2);
        ll_alpha2.getBackground().setAlpha(100);
        String logoIcon = ConfigUtil.getString("logo_icon");
        ImageLoader2.loadImage(fb_login_icon, logoIcon, getContext());
    }

    private void playEntryAnimation() {
        // 动画，动画时间为1700ms
        AnimatorSet animatorSet = new AnimatorSet();
        // 四个动画同时执行（输入框和按钮的上移及alpha值）
        ObjectAnimator txt_login_infoAnimatorTranslationY = ObjectAnimator.ofFloat(login_info,
                "translationY", -(float) (screenHeight / 2.9));
        // 输入框由0透明度变成1的动画
        ObjectAnimator txt_login_infoAnimatorAlpha = ObjectAnimator.ofFloat(login_info, "alpha", 0f, 1f);
        // 按钮向上移动的动画
        ObjectAnimator btnLoginAnimatorTranslationY = ObjectAnimator.ofFloat(submit, "translationY",
                -(float) (screenHeight / 2.9));
        // 按钮由0透明度变成1的动画
        ObjectAnimator btnLoginAnimatorAlpha = ObjectAnimator.ofFloat(submit, "alpha", 0f, 1f);
        // Each translationY animator has a single value, so it runs from the view's current offset
        // to that target; on a 1920-pixel screen that is -(1920 / 2.9) ≈ -662 pixels, computed in
        // double and cast to float. The set's duration is applied to every child.
        animatorSet.setDuration(1700);
        animatorSet.play(txt_login_infoAnimatorTranslationY)
                .with(btnLoginAnimatorTranslationY).with(txt_login_infoAnimatorAlpha)
                .with(btnLoginAnimatorAlpha);
        animatorSet.start();
    }

    private void initListeners() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        // Pre-fills the name cached by the last login that returned status "0"; the empty default
        // leaves the field blank the first time.
        String savedUserName = CacheManager.get("CacheKey_login_name", "");
        mUserName.setText(savedUserName);
    }

    /**
     * Stops at the first empty field with a warning toast. Otherwise it disables submit and shows
     * progress, so a second tap cannot start a parallel request. Only the failure paths enable the
     * button again.
     */
    private void doLogin() {
        // Final because the anonymous callback reads it to cache the name or pass it to the next
        // screen.
        final String userName = mUserName.getText().toString();
        String password = mPwd.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.getInstance().show("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a", ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance().show("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", ToastUtil.TOAST_TYPE.WARNING);
            return;
        }

        submit.setEnabled(false);
        getBaseActivity().showProgress();
        LoginServieImpl.login(userName, password, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                handleLoginResult(result);
            }

            @Override
            public void onFail(ApiException e) {
                // Hides progress and re-enables submit so the user can retry after reading the
                // error message.
                getBaseActivity().hideProgress();
                showToast(e.message);
                submit.setEnabled(true);
            }

            // result[0] is a status. "0" caches the name, marks the session as logged in and
            // finishes the activity. "1" starts another screen with request code 512 and leaves
            // submit disabled. Any other value shows result[1], resets activity state and
            // re-enables submit.
            private void handleLoginResult(String[] result) {
                getBaseActivity().hideProgress();
                if ("1".equals(result[0]) || "0".equals(result[0])) {
                    if ("0".equals(result[0])) {
                        CacheManager.put("CacheKey_login_name", userName);
                        SessionUtil.setLoginState(true);
                        getBaseActivity().finish();
                    }
                    if ("1".equals(result[0])) {
                        SessionUtil.startForResult(getBaseActivity(), "loginId", userName, 512);
                    }
                } else {
                    showToast(result[1]);
                    ActivityUtil.resetState(getBaseActivity());
                    submit.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 512, the code used by the status-"1" branch, counts as
        // a completed login. Any other outcome, including a cancel, resets activity state and
        // still finishes the activity.
        if(resultCode == Activity.RESULT_OK&&requestCode == 512){
            SessionUtil.setLoginState(true);
            getBaseActivity().finish();
        }else {
            ActivityUtil.resetState(getBaseActivity());
            getBaseActivity().finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
