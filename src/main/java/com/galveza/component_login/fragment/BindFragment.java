/*
 * Lets a user who signed in through a third-party account link it to an app account by entering
 * the app account name and password. newInstance packs the third-party identity into the
 * arguments, onCreate reads them into fields, and onCreateView inflates the binding and runs init,
 * which wires the inputs, the saved-accounts dropdown and the agreement link. The bind button runs
 * readyLogin, which calls loginV2, then loginUserInfo, caches the user and then calls oathBind.
 * Either oathBind outcome closes every activity and opens the main screen. The two input flags and
 * mLoginData are shared between the text watchers, the dropdown handlers and the click handlers.
 */
package com.galveza.component_login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.AppManager;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.richtext.NoLineClickSpan;
import com.galveza.component.login.api.util.LoginServiceUtil;
import com.galveza.component_login.R;
import com.galveza.component_login.databinding.QyLoginFragmentBindBinding;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.component_login.utils.LoginCacheUtil;
import com.galveza.component_login.utils.TextWatcherImpl;
import com.galveza.component_login.view.AYAutoCompleteViewAdapter;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One View.OnClickListener serves the user field, password field, bind button, delete row and root
 * view, and onClick tells them apart by view id.
 */
public class BindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onCreateView and set to null in onDestroyView, and all view access in the class
     * goes through it.
     */
    private QyLoginFragmentBindBinding binding;

    private TitleConfig config;
    /**
     * Read from the arguments in onCreate. shareMediaType picks the icon and name in
     * configIconAndName, and all four values are passed unchanged to oathBind.
     */
    private String shareMediaType;
    private String openid;
    private String nickname;
    private String sign;

    /**
     * The bind button is enabled only while both flags are true, and each text watcher recomputes
     * this after every edit.
     */
    private boolean userNotEmpty = false;
    private boolean passwordNotEmpty = false;

    private AYAutoCompleteViewAdapter mAyAutoCompleteViewAdapter;

    /**
     * Filled by LoginCacheUtil.setUpAccountData in init. The delete listener keeps it aligned by
     * index with the dropdown's string list.
     */
    private final List<LoginCacheUtil.LoginCacheEntity> mLoginData = new ArrayList<>();

    /**
     * Set by configIconAndName only when shareMediaType matches one of its known types.
     */
    private String bindName;
    private int bindIcon;

    /**
     * Fallback texts, used when a server response carries an empty msg.
     */
    public String loginFailedMsg = AppResourceUtils.getResourceString(R.string.qy_login_login_failed_try_later);
    public String updateAppMsg = AppResourceUtils.getResourceString(R.string.qy_resource_updata_app_new);

    /**
     * Called from init only when at least two accounts are cached. The delete listener captures
     * loginStrList, so removals at the same index keep it in step with mLoginData.
     */
    private void configAutoCompleteView() {
        final List<String> loginStrList = LoginCacheUtil.getCacheValue(mLoginData);

        mAyAutoCompleteViewAdapter = new AYAutoCompleteViewAdapter(getActivity(), loginStrList);
        binding.etUser.setAdapter(mAyAutoCompleteViewAdapter);
        // Offsets the popup a few pixels below the user field.
        binding.etUser.setDropDownVerticalOffset(4);

        binding.etUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getBaseActivity().checkDoubleClick()) {
                    dismissAutoCompleteView();
                }
            }
        });

        mAyAutoCompleteViewAdapter.setOnItemDeleteListener(new AYAutoCompleteViewAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // An out-of-range position skips the removal, but the size-based layout updates
                // below still run.
                if (position != -1 && position < mLoginData.size()) {
                    // Deleting the account that is remembered as the last login name also clears
                    // that name, so init will not prefill a removed account.
                    String entity = Cache.get("CacheKey_login_name", "");
                    if (!TextUtils.isEmpty(entity) && entity.equals(
                            loginStrList.get(position))) {
                        Cache.delete("CacheKey_login_name");
                    }
                    // Both lists lose the same index, and the pruned mLoginData is then written
                    // back to the account cache.
                    mLoginData.remove(position);
                    loginStrList.remove(position);
                    LoginCacheUtil.updateAccount(mLoginData);
                }
                // With no accounts left, the whole account cache is dropped, the arrow is hidden
                // and the delete icon's container is pinned to the right edge where the arrow was.
                if (mLoginData.isEmpty()) {
                    Cache.delete("CacheKey_login_account");
                    binding.rlArrow.setVisibility(View.GONE);
                    ((RelativeLayout.LayoutParams) ((RelativeLayout) binding.itvDelete.getParent())
                            .getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    dismissAutoCompleteView();
                } else if (mLoginData.size() == 1) {
                    if (Cache.contains("CacheKey_login_name")) {
                        Cache.put("CacheKey_login_name", loginStrList.get(0));
                    }
                    binding.rlArrow.setVisibility(View.GONE);
                    ((RelativeLayout.LayoutParams) ((RelativeLayout) binding.itvDelete.getParent())
                            .getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    // A remembered name is reset to the first entry even when another entry was
                    // deleted. For example, with remembered "b" and list [a, b, c], deleting c
                    // sets it to "a".
                    if (Cache.contains("CacheKey_login_name")) {
                        Cache.put("CacheKey_login_name", loginStrList.get(0));
                    }
                }
                mAyAutoCompleteViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * An empty type shows the default icon and leaves the notice text as it is. Otherwise the type
     * is matched case-insensitively and the chosen name is inserted into the bindLogin format
     * string.
     */
    private void configIconAndName(String shareMediaType) {
        if (TextUtils.isEmpty(shareMediaType)) {
            binding.authIcon.setImageResource(R.drawable.qy_login_icon_galveza_bind);
            return;
        }


        if (shareMediaType.equalsIgnoreCase("Dingding")) {
            bindName = AppResourceUtils.getResourceString(R.string.qy_resource_dingding);
            bindIcon = R.drawable.qy_login_icon_dingding_bind;
        } else if (shareMediaType.equalsIgnoreCase("QQ")) {
            bindName = "QQ";
            bindIcon = R.drawable.qy_login_icon_qq_bind;
        } else if (shareMediaType.equalsIgnoreCase("Wechat")) {
            bindName = AppResourceUtils.getResourceString(R.string.qy_resource_wechat);
            bindIcon = R.drawable.qy_login_icon_weixin_bind;
        } else if (shareMediaType.equalsIgnoreCase("SinaWeibo")) {
            bindName = AppResourceUtils.getResourceString(R.string.qy_resource_sina);
            bindIcon = R.drawable.qy_login_icon_weibo_bind;
        }

        binding.authIcon.setImageResource(bindIcon);
        String allNotice = AppResourceUtils.getResourceString(R.string.qy_login_bindLogin);
        binding.tvNotice.setText(String.format(allNotice, bindName));

    }

    // 收起下拉框
    private void dismissAutoCompleteView() {
        // The arrow animates back only if a popup was actually open, while the two show flags
        // below are reset in every case.
        if (binding.etUser.isPopupShowing()) {
            binding.etUser.dismissDropDown();
            rotateArrow(false);
        }
        binding.etUser.isAvailableShow(false);
        binding.etUser.setPopupShownStatus(false);
    }

    /**
     * Sets the arrow's resting rotation after an animation. With rotateArrow's arguments 180 and
     * 0, down gives 180 and up gives 0.
     */
    private void setArrowRotation(boolean down, int from, int to, Animation animation) {
        binding.ivArrowDown.setRotation(down ? from : to);
    }


    // 绑定登录视图相关初始化
    private void init() {
        // 协议
        String agreePrefix = AppResourceUtils.getResourceString(R.string.qy_login_agree);
        String agreementLink = AppResourceUtils.getResourceString(R.string.qy_login_user_agreement_with_symbol);
        // The clickable span covers only the link text. For example, a 5-character prefix and a
        // 6-character link give the range from 5 to 11.
        String agreement = agreePrefix + agreementLink;
        int spanStart = agreePrefix.length();
        int spanEnd = spanStart + agreementLink.length();
        SpannableString spannableString = new SpannableString(agreement);
        NoLineClickSpan span = new NoLineClickSpan(spannableString.toString(), "", 3);
        span.setLineClick((text, inputText, inputTextLen) -> {
            // The fast-click guard stops a double tap from opening the agreement page twice.
            if (!FastClickUtil.isFastDoubleClick()) {
                AyPrivateServiceUtil.navigatePrivacyPage(AppResourceUtils.getResourceString(R.string.qy_resource_user_agreement), "useragreement");
            }
        });
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the click span.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(spannableString);

        // Disabled until both text watchers report valid input.
        binding.btBindLogin.setEnabled(false);
        binding.etUser.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the delete icon's space, so the layout does not
                // shift while typing.
                userNotEmpty = !TextUtils.isEmpty(s.toString());
                binding.btBindLogin.setEnabled(userNotEmpty && passwordNotEmpty);

                if (!TextUtils.isEmpty(s.toString())) {
                    binding.itvDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.itvDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
        binding.etPassword.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Needs at least six characters. For example, "12345" leaves the button disabled
                // and "123456" enables it when a user name is present.
                passwordNotEmpty = !TextUtils.isEmpty(s.toString()) && s.toString().length() >= 6;
                binding.btBindLogin.setEnabled(userNotEmpty && passwordNotEmpty);
            }
        });
        binding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key goes through performClick, so it reaches onClick and the same
                // fast-click guard as a tap.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.btBindLogin.performClick();
                    return true;
                }
                return false;
            }
        });

        LoginCacheUtil.setUpAccountData(mLoginData);
        // The dropdown and arrow are offered only for two or more cached accounts. Otherwise the
        // delete icon takes the arrow's right-edge position.
        if (!mLoginData.isEmpty() && mLoginData.size() >= 2) {
            binding.rlArrow.setVisibility(View.VISIBLE);
            configAutoCompleteView();
        } else {
            binding.rlArrow.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) ((RelativeLayout) binding.itvDelete.getParent())
                    .getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }



        binding.etUser.setOnClickListener(this);
        binding.etPassword.setOnClickListener(this);
        binding.btBindLogin.setOnClickListener(this);
        binding.rlArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The show flags are set before showDropDown, and rotateArrow receives the real
                // popup state after the call.
                if (getBaseActivity().checkDoubleClick()) {
                    if (!binding.etUser.isPopupShowing()) {
                        binding.etUser.isAvailableShow(true);
                        binding.etUser.setPopupShownStatus(true);
                        binding.etUser.showDropDown();
                        rotateArrow(binding.etUser.isPopupShowing());
                    } else {
                        dismissAutoCompleteView();
                    }
                }
            }
        });

        binding.ayTitle.setOnViewClickListener((v, text) -> {
            // Title clicks are told apart by their text, and only the back label closes the
            // activity.
            if (AppResourceUtils.getResourceString(R.string.qy_resource_go_back)
                    .equals(text)) {
                getBaseActivity().finish();
            }
        });
        binding.rlDelete.setOnClickListener(this);
        binding.getRoot().setOnClickListener(this);

        binding.etUser.setNeedAutoFill(false);
        binding.etPassword.setNeedAutoFill(false);

        // The watcher added above is already attached, so prefilling the remembered name also sets
        // userNotEmpty. The cursor is placed at the end of the text.
        String loginName = Cache.get("CacheKey_login_name", "");
        binding.etUser.setText(loginName);
        binding.etUser.setSelection(loginName.length());
        binding.etUser.requestFocus();
        if (!TextUtils.isEmpty(loginName)) {
            binding.itvDelete.setVisibility(View.VISIBLE);

        }

        // Runs last and uses shareMediaType, which onCreate has read before onCreateView calls
        // init.
        configIconAndName(shareMediaType);
    }

    /**
     * Shared failure path for both login requests. It clears the share and org caches, shows the
     * message and re-enables the button that readyLogin disabled.
     */
    private void loginFail(String msg) {
        getBaseActivity().hideProgress();
        CleanCacheUtil.clearShareCache(getBaseActivity());
        OrgServiceUtil.getOrgStructureService()
                .cleanCacheOrg();
        showToast(msg);
        binding.btBindLogin.setEnabled(true);
    }


    /**
     * The keys written here must match those read back in onCreate.
     */
    public static BindFragment newInstance(TitleConfig config, int operationType,
                                           String shareMediaType, String openid, String nickname, String sign) {
        BindFragment bindFragment = new BindFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", config);
        bundle.putInt("operationType", operationType);
        bundle.putString("shareMediaType", shareMediaType);
        bundle.putString("openid", openid);
        bundle.putString("nickname", nickname);
        bundle.putString("sign", sign);
        bindFragment.setArguments(bundle);
        return bindFragment;
    }

    private void readyLogin() {
        String mUser = binding.etUser.getText().toString();
        String mPass = binding.etPassword.getText().toString();
        String username_cannot_be_empty = AppResourceUtils.getResourceString(R.string.qy_login_username_cannot_be_empty);
        String password_cannot_be_empty = AppResourceUtils.getResourceString(R.string.qy_login_password_cannot_be_empty);
        // These empty checks run on the click path. The password length rule only affects the
        // button's enabled state.
        if (TextUtils.isEmpty(mUser)) {
            ToastUtil.getInstance().showToast(username_cannot_be_empty, ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        if (TextUtils.isEmpty(mPass)) {
            ToastUtil.getInstance().showToast(password_cannot_be_empty, ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        // Disabling the button and showing progress here is undone by loginFail, by the
        // verification branch, which hides progress, or by oathBind.
        binding.btBindLogin.setEnabled(false);
        getBaseActivity().showProgress();
        LoginServieImpl.loginV2(mUser, mPass, "pwd", "RSA", new AyResponseCallback<JSONObject>() {
            @Override
            public void onFail(ApiException ex) {
                super.onFail(ex);
                loginFail(ex.message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                if (response != null) {
                    int status = response.getIntValue("status");
                    int code = response.getIntValue("code");
                    String msg = response.getString("msg");
                    // Only status 200 with code 1000000 counts as success. Status 2101 opens the
                    // forced-upgrade screen, and any other status fails with the server msg or the
                    // fallback text.
                    if (status == 200 && code == 1000000) {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null) {
                            boolean needVerify = result.getBoolean("needVerifyTwo");
                            // When a second verification step is needed, the flow leaves for the
                            // verification screen with request code 768 instead of fetching user
                            // info. The login id falls back to the typed name when the server's
                            // userId is empty.
                            if (needVerify) {
                                getBaseActivity().hideProgress();
                                String oauthCode = result.getString("oauthCode");
                                String tmpUserId = result.getString("userId");
                                String loginId = TextUtils.isEmpty(tmpUserId) ? mUser : tmpUserId;
                                ARouter.getInstance().build("/login/vertification")
                                        .withString("loginId", loginId)
                                        .withString("oauthCode", oauthCode)
                                        .navigation(getBaseActivity(), 768);
                                return;
                            }
                        } else {
                            // A success status without a result object is still treated as a
                            // failure.
                            loginFail(TextUtils.isEmpty(response.getString("msg")) ? loginFailedMsg : response.getString("msg"));
                            return;
                        }
                    } else if (status == 2101) {
                        ARouter.getInstance().build("/anyuan_android/AppForcedUpgradeActivity")
                                .withString("app_forced_upgrade_msg",
                                        TextUtils.isEmpty(msg) ? updateAppMsg : msg)
                                .navigation();
                        return;
                    } else {
                        loginFail(TextUtils.isEmpty(msg) ? loginFailedMsg : msg);
                        return;
                    }
                } else {
                    loginFail(loginFailedMsg);
                    return;
                }
                // Reached only on success with a result that needs no second verification. The
                // user-info request must finish before binding.
                LoginServieImpl.loginUserInfo(new AyResponseCallback<JSONObject>() {
                    @Override
                    public void onFail(ApiException ex) {
                        super.onFail(ex);
                        loginFail(loginFailedMsg);
                    }

                    @Override
                    public void onSuccess(JSONObject userInfoResponse) {
                        super.onSuccess(userInfoResponse);
                        getBaseActivity().hideProgress();
                        if (userInfoResponse != null) {
                            // Maps the response's "result" object into a User, and a null result
                            // ends in loginFail with the server msg or the fallback.
                            User user = userInfoResponse.getObject("result", User.class);
                            if (user != null) {
                                // The typed name becomes the remembered login name that init
                                // prefills next time, and cacheAccount adds it to the saved
                                // accounts for the dropdown.
                                user.setLoginName(mUser);
                                Cache.put("CacheKey_login_name", mUser);
                                Cache.put("CacheKey_login_double_check_status", true);
                                Cache.put("CacheKey_USER", user);
                                Cache.put("CacheKey_USER_ID", user.getUserId());
                                Cache.put("CacheKey_USER_ENT_ID", user.getEntId());

                                Cache.put("CacheKey_login_userid", user.getUserId());
                                LoginCacheUtil.cacheAccount(mUser);

                                // Binding starts only after the user is cached.
                                oathBind();
                            } else {
                                loginFail(TextUtils.isEmpty(userInfoResponse.getString("msg")) ? loginFailedMsg :
                                        userInfoResponse.getString("msg"));
                            }
                        } else {
                            loginFail(loginFailedMsg);
                        }
                    }
                });

            }
        });
    }

    /**
     * Public entry used by the animation listener in rotateArrow.
     */
    public void updateArrowRotation(boolean isDown, int From, int To, Animation animation) {
        setArrowRotation(isDown, From, To, animation);
    }

    /**
     * Shows progress again and binds the arguments' third-party identity to the account that has
     * just logged in. Both outcomes close every activity and open the main screen with the
     * arguments' "extraInfo", or null, and failure also shows an error toast.
     */
    public void oathBind() {
        getBaseActivity().showProgress();

        LoginServiceUtil.getLoginService()
                .oathBind(shareMediaType, openid, nickname, sign)
                .subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onFail(ApiException ex) {
                        super.onFail(ex);
                        getBaseActivity().hideProgress();
                        binding.btBindLogin.setEnabled(true);
                        ToastUtil.getInstance().showToast(ex.message,
                                ToastUtil.TOAST_TYPE.ERROR);
                        AppManager.getAppManager().finishAllActivity();
                        Bundle bundle = getArguments();
                        RouterServiceUtil.jumpToMainActivity(true, bundle != null ?
                                bundle.getString("extraInfo") : null);

                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        binding.btBindLogin.setEnabled(true);
                        getBaseActivity().hideProgress();

                        AppManager.getAppManager().finishAllActivity();
                        Bundle bundle = getArguments();
                        RouterServiceUtil.jumpToMainActivity(true, bundle != null ?
                                bundle.getString("extraInfo") : null);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The delete row clears and refocuses the user field, and the bind button logs in behind
        // FastClickUtil. Any click handled here, including on the root view and the input fields,
        // ends by closing the dropdown.
        int i = v.getId();
        if (i == R.id.rl_delete) {
            if (getBaseActivity().checkDoubleClick()) {
                dismissAutoCompleteView();
                binding.etUser.setText("");
                binding.etUser.requestFocus();
            }
        } else if (i == R.id.bt_bind_login) {
            // 防止重复点击登录按钮
            if (!FastClickUtil.isFastDoubleClick()) {
                readyLogin();
            }
        }
        dismissAutoCompleteView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field read below stays null.
        if (getArguments() == null) {
            return;
        }
        config = getArguments().getParcelable("config");
        shareMediaType = getArguments().getString("shareMediaType");
        openid = getArguments().getString("openid");
        nickname = getArguments().getString("nickname");
        sign = getArguments().getString("sign");

    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        binding = QyLoginFragmentBindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The title is rendered from the config read in onCreate before init wires its click
        // listener.
        binding.ayTitle.renderingLayout(config);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Spins the arrow from 0 to 180 degrees around its centre for 200 ms. When it ends,
     * updateArrowRotation sets the resting rotation: 180 when the popup is open and 0 when it is
     * closed.
     */
    public void rotateArrow(boolean down) {
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateArrowRotation(down, 180, 0, animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation is always 0 to 180, whatever the direction, so only the static rotation
        // set at the end records which way the arrow faces.
        binding.ivArrowDown.startAnimation(animation);

    }

}
