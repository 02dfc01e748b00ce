/*
 * Second registration step: the user enters a name and a password and must tick an agreement box.
 * The enterprise password rules are fetched when the view is created. The next button runs a chain
 * of steps: agreement check, then a server name check (skipped if the current name already
 * passed), then password verification, then createUser, which sets the host RegisterActivity to
 * the complete status. The fields userName, isNewPwd, newPwdMinLength and the two rule lists are
 * shared state between the async callbacks, the button-state check and verification. Callbacks
 * return early when the fragment is detached or its view is gone.
 */
package com.galveza.component_login.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.PasswordRules;
import com.altano.appresource.proce.interfImpl.PasswordVerifyServiceImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.PasswordRuleUtils;
import com.altano.appresource.util.StrValidateUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.richtext.NoLineClickSpan;
import com.altano.network.HttpResponse;
import com.galveza.component_login.R;
import com.galveza.component_login.RegisterActivity;
import com.galveza.component_login.databinding.QyLoginFragmentRegisterStepSetInfoBinding;
import com.galveza.component_login.proce.interf.LoginService;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Must be hosted by RegisterActivity; several methods cast the context or activity to it without
 * checking the type.
 */
public class RegisterStepSetInfoFragment extends BaseFragment implements ProgressDialogCallBack, View.OnFocusChangeListener, View.OnClickListener {


    /**
     * Assigned in onCreateView and set to null in onDestroyView, so async callbacks must test it
     * before touching views.
     */
    public QyLoginFragmentRegisterStepSetInfoBinding binding;
    /**
     * Copied from the host activity in initView and sent to createUser.
     */
    private String phoneNumber = "";
    /**
     * Read from the password field when the name is checked or next is clicked; createUser sends
     * this stored value.
     */
    private String password = "";
    /**
     * Last name the server accepted, or empty after a rejection; onClick compares it with the
     * field to decide whether a new check is needed.
     */
    private String userName = "";

    /**
     * True only after a successful rules fetch with a non-zero rule type; it switches both the
     * button-enabling rule and the verification path.
     */
    private boolean isNewPwd = false;
    /**
     * Minimum password length from the rules; it stays 0 until the rules load.
     */
    private int newPwdMinLength = 0;


    /**
     * Filled from the rule type 1 lists: the first list comes from getInvolveAll and the second
     * from getInvolveLeastOne; both are passed to StrValidateUtils.isValid.
     */
    private final List<String> mustContainsList = new ArrayList<>();
    private final List<String> mustContainsOneList = new ArrayList<>();

    public static RegisterStepSetInfoFragment getInstance() {
        return new RegisterStepSetInfoFragment();
    }


    /**
     * 初始化视图
     */
    private void initView() {

        // requireNonNull throws if the fragment is no longer attached when the view is built.
        RegisterActivity activity = (RegisterActivity) getActivity();
        phoneNumber = Objects.requireNonNull(activity).getPhoneNumber();
        binding.passwordSelect.setOnClickListener(this);
        binding.nextBtn.setOnClickListener(this);
        binding.passwordDelete.setOnClickListener(this);
        binding.nameEdit.setOnFocusChangeListener(this);
        binding.passwordEdit.setOnFocusChangeListener(this);

        binding.nameEdit.addTextChangedListener(new RegisterStepSetInfoNameWatcher(RegisterStepSetInfoFragment.this));
        binding.passwordEdit.addTextChangedListener(new RegisterStepSetInfoPasswordWatcher(RegisterStepSetInfoFragment.this));

        String registerString = AppResourceUtils.getResourceString(R.string.qy_login_agree);
        String userAgreement = AppResourceUtils.getResourceString(R.string.qy_login_user_agreement_with_symbol);
        String agreementText = registerString + userAgreement;

        // The click span covers only the agreement part of the text: with a prefix of length 5 and
        // an agreement of length 6, the span runs from index 5 up to, but not including, index 11.
        int registerStringLength = registerString.length();
        int userAgreementLength = userAgreement.length();
        int usLength = registerStringLength + userAgreementLength;

        SpannableString sps = new SpannableString(agreementText);
        NoLineClickSpan protectClick = new NoLineClickSpan(sps.toString(), "", 3);
        protectClick.setLineClick((rawText, urlStr, clickType) -> {
            // Ignores quick repeated taps so the privacy page is not opened twice.
            if (!FastClickUtil.isFastDoubleClick()) {
                AyPrivateServiceUtil.navigatePrivacyPage(AppResourceUtils.getResourceString(R.string.qy_resource_user_agreement),
                        "useragreement");
            }
        });
        sps.setSpan(protectClick, registerStringLength, usLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the click span.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setText(sps);

        // Called after all listeners are attached; the result later changes the hint, the warning
        // text and the button rules.
        fetchPasswordRules();

    }

    /**
     * 校验用户名
     */
    private void checkRealName(boolean isContinueRegister) {
        // The password is stored before the async name check, so verification after a successful
        // check uses the text as it was when the check started.
        password = binding.passwordEdit.getText().toString();
        String name = Objects.requireNonNull(binding.nameEdit.getText()).toString();

        // The request runs on the io scheduler and its result is observed on the main thread,
        // because the handlers update views.
        RetrofitManager.create(LoginService.class).checkRealName(name).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<String>(getActivity()) {
                    @Override
                    public void onNextHandler(String httpResult) {
                        super.onNextHandler(httpResult);
                        // Recorded before the binding null check, so an accepted name is
                        // remembered even if the view is already gone.
                        userName = name;
                        if (binding == null) {
                            return;
                        }
                        binding.nameWarning.setVisibility(View.GONE);
                        binding.nameWarning.setText("");

                        // Only the next button passes true; a check triggered by focus loss shows
                        // or clears the warning and goes no further.
                        if(isContinueRegister){
                            verifyPassword(password);
                        }

                    }

                    @Override
                    public void onErrorHandler(String msg) {
                        super.onErrorHandler(msg);
                        // Cleared so that the next click on the next button checks the name again.
                        userName = "";
                        if (binding == null) {
                            return;
                        }
                        binding.nameWarning.setVisibility(View.VISIBLE);
                        binding.nameWarning.setText(msg);
                    }
                });

    }

    /**
     * Without rules it goes straight to createUser. With rules, the password must first pass the
     * local rule check and then the server check before createUser runs.
     */
    private void verifyPassword(String password) {
        if (!isNewPwd) {
            createUser();
        } else {
            boolean isValid = StrValidateUtils.isValid(password, mustContainsList, mustContainsOneList);
            if (!isValid) {
                // When the local check fails, the tip text is built from the same two lists and
                // the chain stops here.
                String errorTips = PasswordRuleUtils.localVerifyTips(mustContainsList, mustContainsOneList);
                ToastUtil.getInstance().showShortToast(errorTips);
            } else {
                RegisterActivity activity = ((RegisterActivity) getContext());
                if (activity == null) {
                    return;
                }
                String entId = activity.getEntId();
                showProgressDialog();
                PasswordVerifyServiceImpl.checkPassword(entId, null, password, new AyResponseCallback<Boolean>() {
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // If the fragment is detached, the callback returns before
                        // hideProgressDialog.
                        if (getContext() == null) {
                            return;
                        }
                        hideProgressDialog();
                        ToastUtil.getInstance().showShortToast(e.message);
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        super.onSuccess(data);
                        if (getContext() == null) {
                            return;
                        }
                        hideProgressDialog();
                        createUser();
                    }
                });
            }
        }
    }

    /**
     * Sends the stored phone number, userName and password, together with the invite-code flag and
     * enterprise name from the host activity.
     */
    private void createUser() {
        showProgressDialog();
        RegisterActivity activity = ((RegisterActivity) getContext());
        if (activity == null) {
            return;
        }
        boolean hasInviteCode = activity.isHasInviteCode();
        String entName = activity.getEntName();

        LoginServieImpl.createUser(hasInviteCode, phoneNumber, entName, userName, password, new AyResponseCallback<String>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                if (getContext() == null) {
                    return;
                }
                showToast(e.message);
                hideProgressDialog();

            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (getContext() == null) {
                    return;
                }
                hideProgressDialog();
                // Moving the host to the complete status is the final step of the chain.
                Objects.requireNonNull((RegisterActivity) getContext()).setStatus(RegisterActivity.StepStatus.STEP_STATUS_COMPLETE);
            }
        });
    }

    /**
     * 姓名输入框内容变化处理
     *
     * @param s Editable
     */
    private void handleNameTextChanged(Editable s) {
        // A name edit only re-evaluates whether next is enabled; the name itself is checked on
        // focus loss or on click.
        checkButtonState();
    }

    /**
     * 密码输入框内容变化处理
     *
     * @param s Editable
     */
    private void handlePasswordTextChanged(Editable s) {
        checkButtonState();
        // The delete button is shown only while the password field has text.
        if (s.toString().length() > 0) {
            binding.passwordDelete.setVisibility(View.VISIBLE);
        } else {
            binding.passwordDelete.setVisibility(View.GONE);
        }

    }

    /**
     * Public entry points used by the text watcher classes, because the handlers they call are
     * private.
     */
    public void onNameTextChanged(Editable s) {
        handleNameTextChanged(s);
    }

    public void onPasswordTextChanged(Editable s) {
        handlePasswordTextChanged(s);
    }

    @Override
    public void showProgressDialog() {
        // The progress indicator belongs to the host activity, so a dialog opened here stays up
        // until hideProgressDialog runs.
        getBaseActivity().showProgress();
    }

    @Override
    public void hideProgressDialog() {
        getBaseActivity().hideProgress();
    }

    /**
     * 按钮状态处理
     */
    private void checkButtonState() {
        // Without rules, any non-empty password enables next. With rules, the length must reach
        // the minimum: for a minimum of 8, seven characters keep next disabled and eight enable
        // it.
        if (!isNewPwd) {
            binding.nextBtn.setEnabled(binding.passwordEdit.length() > 0 && binding.nameEdit.length() > 0);
        } else {
            binding.nextBtn.setEnabled(binding.passwordEdit.length() >= newPwdMinLength && binding.nameEdit.length() > 0);
        }
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The binding must exist before initView, which wires listeners on it.
        binding = QyLoginFragmentRegisterStepSetInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view hierarchy is not kept after destruction; network callbacks that come
        // back later check for null.
        binding = null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Losing focus on the name field starts a server check without continuing registration.
        if (v.getId() == R.id.name_edit) {
            if (!hasFocus) {
               //输入框失去焦点时校验姓名
                checkRealName(false);
            }
        } else if (v.getId() == R.id.password_edit) {
            String pwd = binding.passwordEdit.getText().toString();

            if (!hasFocus) {

                // This fixed 8-character threshold applies whatever the fetched rules say, and
                // both branches replace any rule tip that was written into the warning.
                if (pwd.length() < 8) {
                    String passwordDefTip = AppResourceUtils.getResourceString(R.string.qy_login_password_less_than_8_letter);
                    binding.passwordWarning.setText(passwordDefTip);
                } else {
                    binding.passwordWarning.setText("");
                }

                // INVISIBLE hides the delete button but keeps its layout space, unlike the GONE
                // used by the text handler.
                binding.passwordDelete.setVisibility(View.INVISIBLE);

            } else {
                if (!TextUtils.isEmpty(binding.passwordEdit.getText().toString())) {
                    binding.passwordDelete.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 获取企业密码规则
     */

    public void fetchPasswordRules() {
        // Returns without a request if not attached. A failure leaves isNewPwd false, so the
        // default checks stay in force.
        RegisterActivity activity = ((RegisterActivity) getContext());
        if (activity == null) {
            return;
        }
        String entId = activity.getEntId();
        showProgressDialog();
        PasswordVerifyServiceImpl.fetchPasswordRules(entId, new AyResponseCallback<PasswordRules>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                if (getContext() == null) {
                    return;
                }
                hideProgressDialog();
                isNewPwd = false;
            }

            @Override
            public void onSuccess(PasswordRules data) {
                super.onSuccess(data);
                if (getContext() == null) {
                    return;
                }
                hideProgressDialog();
                if (binding == null) {
                    return;
                }
                int ruleType = data.getRuleType();
                // Rule type 0 means no enterprise rules: the hint, the warning and the lists stay
                // unchanged.
                if (ruleType == 0) {
                    return;
                }

                isNewPwd = true;
                newPwdMinLength = data.getCountLeast();
                String hint = AppResourceUtils.getResourceString(R.string.qy_resource_verify_pwd_hint);
                binding.passwordEdit.setHint(hint);

                // Only type 1 fills the lists. Other non-zero types still set isNewPwd and the
                // minimum length, but leave the lists as they were.
                switch (ruleType) {
                    case 1: {
                        String warnStr = PasswordRuleUtils.parsePasswordTips(data);
                        binding.passwordWarning.setText(warnStr);
                        // The lists are cleared first so that a repeated fetch does not add the
                        // same rules twice.
                        mustContainsList.clear();
                        mustContainsOneList.clear();
                        mustContainsList.addAll(PasswordRuleUtils.parseRulesToList(data.getInvolveAll()));
                        mustContainsOneList.addAll(PasswordRuleUtils.parseRulesToList(data.getInvolveLeastOne()));
                        break;
                    }
                    case 0:
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public  void onClick(View v) {
        if (v.getId() == R.id.password_select) {
            // 按钮控制密码的show或hide
            boolean isVisible = binding.passwordEdit.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            binding.passwordEdit.setInputType(isVisible ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
            binding.passwordSelect.setImageResource(isVisible ? R.drawable.qy_login_show_pass : R.drawable.qy_login_hide_pass);
            //设置后马上设置选择功能无效，需要重新设置光标位置
            //设置光标定位到最后一个字符
            binding.passwordEdit.setSelection(binding.passwordEdit.length());
        } else if (v.getId() == R.id.next_btn) {

            // Without the ticked agreement box a toast is shown and nothing else happens.
            if(!binding.checkboxAgreement.isChecked()) {
                showToast("请勾选同意后再进行注册");
                return;
            }

            password = binding.passwordEdit.getText().toString();

            // userName holds the last name that passed a check; if it is empty or differs from the
            // current text, the name is checked first and registration continues only if it passes.
            if (TextUtils.isEmpty(userName) || !userName.equals(Objects.requireNonNull(binding.nameEdit.getText()).toString())) {
                checkRealName(true);
            } else {
                verifyPassword(password);
            }

        } else if (v.getId() == R.id.password_delete) {
            // Clearing the text fires the password watcher, which hides the delete button and
            // disables next.
            binding.passwordEdit.setText("");
        }
    }
}
