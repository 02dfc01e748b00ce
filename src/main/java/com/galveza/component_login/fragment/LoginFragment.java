/*
 * Drives the login screen: text watchers copy each field into account, password, phone and code,
 * and updateSubmitState enables submit from whichever tab loginTab names. Submitting calls
 * LoginServieImpl.loginV2 with grant "pwd" (with "RSA"), "sms" or "oauth", and every path goes
 * through LoginResultCallback. That callback branches to the forced-upgrade route, the two-step
 * verification route, or loadUserInfo, which caches the user and name and then opens the password
 * change page or the main screen. Every failure ends in loginFail, which hides progress, clears
 * caches and re-enables submit, while codeTimer gates the get-code button during the resend
 * countdown.
 */
package com.galveza.component_login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.richtext.NoLineClickSpan;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.galveza.component_login.OauthBindActivity;
import com.galveza.component_login.R;
import com.galveza.component_login.data.OauthConfig;
import com.galveza.component_login.data.OauthUidByOpenId;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.component_login.utils.LoginCacheUtil;
import com.galveza.component_login.view.AYAutoCompleteView;
import com.galveza.component_login.view.AYAutoCompleteViewAdapter;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 登录表单：账号密码登录（RSA）与手机验证码登录两个页签，记住的账号下拉，二次验证，强制升级，
 * 首次登录改密码，以及第三方账号登录。
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    public static final int TAB_ACCOUNT = 0;
    public static final int TAB_PHONE = 1;
    /**
     * Request code passed when navigating to the verification route, so the host activity can tell
     * that result apart.
     */
    public static final int REQUEST_VERIFY_TWO = 512;

    /**
     * Assigned only by the ButterKnife.bind call in onCreateView, since no other code here sets
     * them; init reads them right after that call.
     */
    AYAutoCompleteView mUserName;
    AppCompatEditText mPwd;
    Button submit;
    RelativeLayout registerAndpwdLayout;
    TextView userRegister;
    TextView tvAgreement;
    RelativeLayout rlAgreement;
    TextView findPassword;
    FbImageView circle;
    RelativeLayout login_info;
    ImageView arrowImageView;
    IconTextView deleteIconTextView;
    ImageView weChatImageView;
    ImageView weiBoImageView;
    ImageView qqImageView;
    RelativeLayout authLayout;
    ScrollView loginLayout;
    RelativeLayout loginRelativeLayout;
    RelativeLayout loginUserNameArrowLayout;
    RelativeLayout loginUserNameDeleteLayout;
    RelativeLayout loginAuthTipsRelativeLayout;
    IconTextView loginAuthTipsArrowTextView;
    LinearLayout loginAuthThirdLinearLayout;
    ImageView dingDingImageView;
    ImageView feiShuImageView;
    ImageView workWeChatImageView;

    private Unbinder unbinder;
    /**
     * These views are looked up by id in onCreateView rather than bound.
     */
    private TextView accountTab;
    private TextView phoneTab;
    private View phoneLayout;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeView;
    /**
     * Non-null exactly while the 60 s resend countdown runs; afterPhoneChanged checks it so typing
     * a valid number cannot re-enable get-code early, and onFinish sets it back to null.
     */
    private CountDownTimer codeTimer;

    /**
     * Read by updateSubmitState and readyLogin, and by loadUserInfo when the user info answer
     * arrives, to choose between caching the name as a phone or as an account.
     */
    public int loginTab = TAB_ACCOUNT;
    /**
     * Copies of the field text kept by the watcher callbacks; phone is stored with spaces removed.
     * Values of the hidden tab are kept when switching tabs.
     */
    private String account = "";
    private String password = "";
    private String phone = "";
    private String code = "";

    /**
     * Remembered logins filled by LoginCacheUtil.setUpAccountData; its positions line up with the
     * adapter's names list, and the delete listener relies on that when it removes the same index
     * from both.
     */
    private final List<LoginCacheUtil.LoginCacheEntity> mLoginData = new ArrayList<>();
    private AYAutoCompleteViewAdapter mAdapter;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.qy_login_fragment_login, null);
        setContentView(root);
        // Binding must happen before init, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, root);
        accountTab = root.findViewById(R.id.login_tab_account);
        phoneTab = root.findViewById(R.id.login_tab_phone);
        phoneLayout = root.findViewById(R.id.login_phone_layout);
        phoneEdit = root.findViewById(R.id.login_phone);
        codeEdit = root.findViewById(R.id.login_code);
        getCodeView = root.findViewById(R.id.login_get_code);
        init();
    }

    /**
     * Builds the agreement link, wires watchers and listeners, fills the dropdown and the last
     * login name, then selects the account tab last so the submit state is computed from the
     * prefilled name.
     */
    private void init() {
        String agreePrefix = AppResourceUtils.getResourceString(R.string.qy_login_agree);
        String agreementLink = AppResourceUtils.getResourceString(R.string.qy_login_user_agreement_with_symbol);
        SpannableString spannableString = new SpannableString(agreePrefix + agreementLink);
        NoLineClickSpan span = new NoLineClickSpan(spannableString.toString(), "", 3);
        span.setLineClick((text, id, type) -> {
            if (!FastClickUtil.isFastDoubleClick()) {
                AyPrivateServiceUtil.navigatePrivacyPage(AppResourceUtils.getResourceString(R.string.qy_resource_user_agreement), "useragreement");
            }
        });
        // The span covers only the text after agreePrefix, so only the agreement part is tappable;
        // FastClickUtil drops repeated taps inside it.
        spannableString.setSpan(span, agreePrefix.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps reach the span only through this movement method.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableString);

        mUserName.addTextChangedListener(new LoginFragmentAccountWatcher(this));
        mPwd.addTextChangedListener(new LoginFragmentPasswordWatcher(this));
        phoneEdit.addTextChangedListener(new LoginFragmentPhoneWatcher(this));
        codeEdit.addTextChangedListener(new LoginFragmentCodeWatcher(this));
        mUserName.setNeedAutoFill(false);

        submit.setOnClickListener(this);
        userRegister.setOnClickListener(this);
        findPassword.setOnClickListener(this);
        loginUserNameArrowLayout.setOnClickListener(this);
        loginUserNameDeleteLayout.setOnClickListener(this);
        loginAuthTipsRelativeLayout.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        accountTab.setOnClickListener(v -> onLoginTabSelected(TAB_ACCOUNT));
        phoneTab.setOnClickListener(v -> onLoginTabSelected(TAB_PHONE));
        weChatImageView.setOnClickListener(this);
        weiBoImageView.setOnClickListener(this);
        qqImageView.setOnClickListener(this);
        dingDingImageView.setOnClickListener(this);
        feiShuImageView.setOnClickListener(this);
        workWeChatImageView.setOnClickListener(this);

        // With fewer than two remembered logins there is nothing to choose from, so the arrow
        // hides and no adapter is attached; e.g. one cached account just shows up prefilled.
        LoginCacheUtil.setUpAccountData(mLoginData);
        loginUserNameArrowLayout.setVisibility(mLoginData.size() >= 2 ? View.VISIBLE : View.GONE);
        if (mLoginData.size() >= 2) {
            configAutoCompleteView();
        }
        // Prefills the last login name with the cursor at its end; setText also fires the account
        // watcher added above.
        String loginName = Cache.get("CacheKey_login_name", "");
        mUserName.setText(loginName);
        mUserName.setSelection(loginName.length());

        configAuthLayout();
        onLoginTabSelected(TAB_ACCOUNT);
    }

    /**
     * Third-party icons show as the cached oauth config enables them; with none, the area hides.
     */
    private void configAuthLayout() {
        OauthConfig config = Cache.get("CacheKey_oauth_config", (OauthConfig) null);
        OauthConfig.OauthPlatform platform = config != null ? config.getData() : null;
        // The area hides when nothing is cached, or when isAll is false and no platform flags
        // exist; past this check platform is null only if isAll is true, and "all ||"
        // short-circuits before platform is read.
        if (config == null || (!config.isAll() && platform == null)) {
            authLayout.setVisibility(View.GONE);
            return;
        }
        authLayout.setVisibility(View.VISIBLE);
        boolean all = config.isAll();
        weChatImageView.setVisibility(all || platform.isWechat() ? View.VISIBLE : View.GONE);
        weiBoImageView.setVisibility(all || platform.isSina_weibo() ? View.VISIBLE : View.GONE);
        qqImageView.setVisibility(all || platform.isQq() ? View.VISIBLE : View.GONE);
        dingDingImageView.setVisibility(all || platform.isDingtalk() ? View.VISIBLE : View.GONE);
        feiShuImageView.setVisibility(all || platform.isFeishu() ? View.VISIBLE : View.GONE);
        workWeChatImageView.setVisibility(all || platform.isQiyeweixin() ? View.VISIBLE : View.GONE);
    }

    /**
     * names is the list the adapter shows; deleting an entry removes it from names and mLoginData
     * at the same position so both stay aligned, then persists the rest with updateAccount.
     */
    private void configAutoCompleteView() {
        final List<String> names = LoginCacheUtil.getCacheValue(mLoginData);
        mAdapter = new AYAutoCompleteViewAdapter(getActivity(), names);
        mUserName.setAdapter(mAdapter);
        mUserName.setOnItemClickListener((parent, view, position, id) -> dismissDropDown());
        mAdapter.setOnItemDeleteListener(position -> {
            if (position >= 0 && position < mLoginData.size()) {
                // Deleting the entry cached as last login name clears that cache too, so it is not
                // prefilled next time.
                if (names.get(position).equals(Cache.get("CacheKey_login_name", ""))) {
                    Cache.delete("CacheKey_login_name");
                }
                mLoginData.remove(position);
                names.remove(position);
                LoginCacheUtil.updateAccount(mLoginData);
            }
            // Once fewer than two remain, the arrow hides and the popup closes; e.g. deleting one
            // of two entries leaves no dropdown.
            if (mLoginData.size() < 2) {
                loginUserNameArrowLayout.setVisibility(View.GONE);
                dismissDropDown();
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Closes the popup and turns the arrow back only if it is showing, but always resets both
     * popup flags on the view, which the arrow click sets to true before showDropDown.
     */
    private void dismissDropDown() {
        if (mUserName.isPopupShowing()) {
            mUserName.dismissDropDown();
            rotateArrow(false);
        }
        mUserName.isAvailableShow(false);
        mUserName.setPopupShownStatus(false);
    }

    /**
     * Plays a 200 ms half-turn animation, then sets the resting rotation: 180 when open, 0 when
     * closed.
     */
    private void rotateArrow(boolean down) {
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        arrowImageView.startAnimation(animation);
        arrowImageView.setRotation(down ? 180 : 0);
    }

    public void afterAccountChanged(Editable editable) {
        account = editable.toString();
        // The delete icon turns INVISIBLE rather than GONE, so it keeps its space when the name is
        // empty.
        deleteIconTextView.setVisibility(TextUtils.isEmpty(account) ? View.INVISIBLE : View.VISIBLE);
        updateSubmitState();
    }

    public void afterPasswordChanged(Editable editable) {
        password = editable.toString();
        updateSubmitState();
    }

    public void afterPhoneChanged(Editable editable) {
        // Spaces are stripped before validation, so "138 0000 0000" is stored as "13800000000",
        // which isPhoneValid accepts.
        phone = editable.toString().replace(" ", "");
        // Get-code stays disabled while the countdown runs, even once the number is valid.
        getCodeView.setEnabled(codeTimer == null && isPhoneValid(phone));
        updateSubmitState();
    }

    public void afterCodeChanged(Editable editable) {
        code = editable.toString();
        updateSubmitState();
    }

    /**
     * Switches which inputs are visible and marks the chosen tab; since both tabs' values are
     * kept, switching back restores the same submit state.
     */
    public void onLoginTabSelected(int position) {
        loginTab = position;
        boolean accountSelected = position == TAB_ACCOUNT;
        mUserName.setVisibility(accountSelected ? View.VISIBLE : View.GONE);
        mPwd.setVisibility(accountSelected ? View.VISIBLE : View.GONE);
        loginUserNameDeleteLayout.setVisibility(accountSelected ? View.VISIBLE : View.GONE);
        phoneLayout.setVisibility(accountSelected ? View.GONE : View.VISIBLE);
        accountTab.setSelected(accountSelected);
        phoneTab.setSelected(!accountSelected);
        updateSubmitState();
    }

    /**
     * Account tab needs both name and password non-empty; phone tab needs a valid number and any
     * non-empty code.
     */
    private void updateSubmitState() {
        if (loginTab == TAB_ACCOUNT) {
            submit.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password));
        } else {
            submit.setEnabled(isPhoneValid(phone) && !TextUtils.isEmpty(code));
        }
    }

    /**
     * 11 digits starting with 1 (a mainland mobile number).
     */
    public static boolean isPhoneValid(String phone) {
        // matches must cover the whole string: "1" then exactly ten digits, so 13800000000 passes
        // while a 12-digit or "+86"-prefixed number fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login) {
            // Fast double taps are dropped so one tap sends at most one login request.
            if (!FastClickUtil.isFastDoubleClick()) {
                readyLogin();
            }
        } else if (id == R.id.user_register) {
            ARouter.getInstance().build("/login/register").navigation(getActivity());
        } else if (id == R.id.find_password) {
            ARouter.getInstance().build("/login/resetPassword").navigation(getActivity());
        } else if (id == R.id.login_arrow_icon_layout) {
            // The arrow toggles the popup; the view's show flags are set before showDropDown and
            // reset through dismissDropDown.
            if (!mUserName.isPopupShowing()) {
                mUserName.isAvailableShow(true);
                mUserName.setPopupShownStatus(true);
                mUserName.showDropDown();
                rotateArrow(true);
            } else {
                dismissDropDown();
            }
        } else if (id == R.id.login_delete_icon_layout) {
            // Clearing the text fires the account watcher added in init; focus returns to the name
            // field.
            mUserName.setText("");
            mUserName.requestFocus();
        } else if (id == R.id.login_auth_tips_rl) {
            // Toggles the row of third-party icons and turns its arrow to match.
            boolean show = loginAuthThirdLinearLayout.getVisibility() != View.VISIBLE;
            loginAuthThirdLinearLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            loginAuthTipsArrowTextView.setRotation(show ? 180 : 0);
        } else if (id == R.id.login_get_code) {
            sendPhoneCode();
        } else if (id == R.id.login_wechat) {
            // The second argument is the type string sent to getUIDByOpenId and passed on to the
            // bind screen.
            oauthLogin(SHARE_MEDIA.WEIXIN, "Wechat");
        } else if (id == R.id.login_weibo) {
            oauthLogin(SHARE_MEDIA.SINA, "SinaWeibo");
        } else if (id == R.id.login_qq) {
            oauthLogin(SHARE_MEDIA.QQ, "QQ");
        } else if (id == R.id.login_dingding) {
            oauthLogin(SHARE_MEDIA.DINGTALK, "Dingding");
        } else if (id == R.id.login_feishu || id == R.id.login_work_wechat) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_login_app_not_installed), ToastUtil.TOAST_TYPE.WARNING);
        }
    }

    /**
     * The number is checked again here because the button can be reached while the stored phone is
     * invalid only through a stale enabled state; failure leaves the button as it was.
     */
    private void sendPhoneCode() {
        if (!isPhoneValid(phone)) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_login_phone_invalid), ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        // Disabled before the request so it cannot be sent twice; success starts the countdown and
        // moves focus to the code field, failure re-enables it and shows the server message.
        getCodeView.setEnabled(false);
        LoginServieImpl.getVertifyCode(phone, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);
                codeEdit.requestFocus();
                startCodeTimer();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                getCodeView.setEnabled(true);
                showToast(e.message);
            }
        });
    }

    /**
     * Counts 60 s in 1 s ticks, showing the seconds left; millisUntilFinished / 1000 truncates, so
     * 59800 ms shows 59. When it ends, the timer reference is cleared and get-code is enabled only
     * if the current phone is still valid.
     */
    private void startCodeTimer() {
        codeTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeView.setText(String.format(AppResourceUtils.getResourceString(R.string.qy_login_resend_after), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                codeTimer = null;
                getCodeView.setText(R.string.qy_login_get_code);
                getCodeView.setEnabled(isPhoneValid(phone));
            }
        }.start();
    }

    /**
     * The phone tab sends the number and code with grant "sms" and relies on updateSubmitState
     * having checked them; the account tab checks its fields here before sending.
     */
    private void readyLogin() {
        if (loginTab == TAB_PHONE) {
            submit.setEnabled(false);
            getBaseActivity().showProgress();
            LoginServieImpl.loginV2(phone, code, "sms", "", new LoginResultCallback(phone, null));
            return;
        }
        // Only the name is trimmed; the password is sent exactly as typed, spaces included.
        final String mUser = mUserName.getText().toString().trim();
        final String mPass = mPwd.getText().toString();
        if (TextUtils.isEmpty(mUser)) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_login_username_cannot_be_empty), ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        if (TextUtils.isEmpty(mPass)) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_login_password_cannot_be_empty), ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        // The dropdown closes so it does not stay over the screen while the request runs.
        dismissDropDown();
        // Submit stays disabled until loginFail or one of LoginResultCallback's branches enables
        // it again.
        submit.setEnabled(false);
        getBaseActivity().showProgress();
        LoginServieImpl.loginV2(mUser, mPass, "pwd", "RSA", new LoginResultCallback(mUser, mPass));
    }

    /**
     * Handles a login answer: 200/1000000 goes on (to the 2FA screen when the server asks for it,
     * else to the user info and the main screen), 2101 forces an upgrade, anything else fails with
     * the server's message.
     */
    class LoginResultCallback extends AyResponseCallback<JSONObject> {
        /**
         * loginName is what gets cached after success; for oauth logins it is the server's userId.
         * loginPassword is null for every login except the account tab.
         */
        private final String loginName;
        private final String loginPassword;

        LoginResultCallback(String loginName, String loginPassword) {
            this.loginName = loginName;
            this.loginPassword = loginPassword;
        }

        @Override
        public void onFail(ApiException e) {
            super.onFail(e);
            loginFail(e.message);
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String loginFailedMsg = AppResourceUtils.getResourceString(R.string.qy_login_login_failed_try_later);
            // A null body is treated as a failure with the generic try-later text.
            if (response == null) {
                loginFail(loginFailedMsg);
                return;
            }
            // getIntValue yields 0 for a missing key, so an answer without status or code falls
            // into the failure branch below.
            int status = response.getIntValue("status");
            int code = response.getIntValue("code");
            String msg = response.getString("msg");
            // Checked before result, so the upgrade route applies even when no result object came
            // back; an empty msg falls back to a stock upgrade text.
            if (status == 2101) {
                getBaseActivity().hideProgress();
                submit.setEnabled(true);
                ARouter.getInstance().build("/anyuan_android/AppForcedUpgradeActivity")
                        .withString("app_forced_upgrade_msg", TextUtils.isEmpty(msg) ? AppResourceUtils.getResourceString(R.string.qy_resource_updata_app_new) : msg)
                        .navigation();
                return;
            }
            JSONObject result = response.getJSONObject("result");
            // Success needs status 200, code equal to SUCCESS_CODE and a result object; an empty
            // server message falls back to the generic try-later text.
            if (status != 200 || code != LoginServieImpl.SUCCESS_CODE || result == null) {
                loginFail(TextUtils.isEmpty(msg) ? loginFailedMsg : msg);
                return;
            }
            // When verification is required, the result's userId is preferred as loginId, falling
            // back to the login name; progress stops here because no further request follows from
            // this screen.
            if (result.getBooleanValue("needVerifyTwo")) {
                getBaseActivity().hideProgress();
                submit.setEnabled(true);
                String userId = result.getString("userId");
                ARouter.getInstance().build("/login/vertification")
                        .withString("loginId", TextUtils.isEmpty(userId) ? loginName : userId)
                        .withString("loginName", loginName)
                        .withString("oauthCode", result.getString("oauthCode"))
                        .navigation(getBaseActivity(), REQUEST_VERIFY_TWO);
                return;
            }
            // Only a plain success reaches the user info request, with the progress still shown.
            loadUserInfo(loginName, loginPassword);
        }
    }

    /**
     * Second request after login: fetches the user, caches it with the name (as phone or account
     * by loginTab), then opens the first-time password change page or the main screen. A missing
     * user counts as failure with the server's message or the generic text.
     */
    private void loadUserInfo(final String loginName, final String loginPassword) {
        final String loginFailedMsg = AppResourceUtils.getResourceString(R.string.qy_login_login_failed_try_later);
        LoginServieImpl.loginUserInfo(new AyResponseCallback<JSONObject>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                loginFail(loginFailedMsg);
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // A null response and a missing or empty result both leave user null.
                User user = response != null ? response.getObject("result", User.class) : null;
                if (user == null) {
                    String msg = response != null ? response.getString("msg") : null;
                    loginFail(TextUtils.isEmpty(msg) ? loginFailedMsg : msg);
                    return;
                }
                getBaseActivity().hideProgress();
                LoginCacheUtil.cacheUser(user, loginName);
                if (loginTab == TAB_PHONE) {
                    LoginCacheUtil.cachePhone(loginName);
                } else {
                    LoginCacheUtil.cacheAccount(loginName);
                }
                // For a required first password change, submit is re-enabled and this screen stays
                // open under the change page.
                if (user.isFirstPswChange()) {
                    submit.setEnabled(true);
                    AyPrivateServiceUtil.navigateModifyPasswordPage(true);
                } else {
                    goMain();
                }
            }
        });
    }

    /**
     * Forwards the fragment argument extraInfo, if any, to the main screen, then finishes the host
     * activity.
     */
    private void goMain() {
        Bundle bundle = getArguments();
        RouterServiceUtil.jumpToMainActivity(true, bundle != null ? bundle.getString("extraInfo") : null);
        getBaseActivity().finish();
    }

    /**
     * Asks the platform (through its SDK) who the user is, then the server whether that identity is
     * tied to an account: tied logs in, untied opens the bind screen.
     */
    private void oauthLogin(SHARE_MEDIA media, final String type) {
        Activity activity = getActivity();
        // Stops early with a warning when the platform's app is not installed.
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_login_app_not_installed), ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // The id is read from "uid" first and from "openid" only when uid is empty.
                String openId = data.get("uid");
                if (TextUtils.isEmpty(openId)) {
                    openId = data.get("openid");
                }
                final String nickname = data.get("name");
                final String finalOpenId = openId;
                getBaseActivity().showProgress();
                LoginServieImpl.getUIDByOpenId(type, openId, new AyResponseCallback<OauthUidByOpenId>() {
                    @Override
                    public void onSuccess(OauthUidByOpenId uid) {
                        super.onSuccess(uid);
                        String userId = uid.getUserId();
                        // An empty userId or the string "false" means the identity has no account;
                        // the bind screen gets type, openid, nickname, sign and any forwarded
                        // extraInfo.
                        if (TextUtils.isEmpty(userId) || "false".equals(userId)) {
                            getBaseActivity().hideProgress();
                            Intent intent = new Intent(getActivity(), OauthBindActivity.class);
                            intent.putExtra("sharemediatype", type);
                            intent.putExtra("openid", finalOpenId);
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("sign", uid.getSign());
                            Bundle bundle = getArguments();
                            if (bundle != null && bundle.getString("extraInfo") != null) {
                                intent.putExtra("extraInfo", bundle.getString("extraInfo"));
                            }
                            startActivity(intent);
                        } else {
                            // A bound identity logs in with grant "oauth", the openid and the
                            // server's sign; LoginResultCallback then treats userId as the login
                            // name.
                            LoginServieImpl.loginV2(finalOpenId, uid.getSign(), "oauth", "", new LoginResultCallback(userId, null));
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        loginFail(e.message);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // SDK errors only toast; progress has not been shown yet on this path, so nothing
                // needs hiding.
                showToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
            }
        });
    }

    /**
     * Shared by every failure path: hides progress, clears the share cache and the org structure
     * cache, shows msg and re-enables submit.
     */
    private void loginFail(String msg) {
        getBaseActivity().hideProgress();
        CleanCacheUtil.clearShareCache(getBaseActivity());
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        showToast(msg);
        submit.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown so its ticks no longer update views after they are gone, then
        // releases the ButterKnife bindings.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
