/*
 * Drives the phone step of registration. The user requests an SMS code for a phone number, enters
 * the 6-character code, and then has either an invite code or a company name checked. Each server
 * check sets one of three flags, and together the flags enable the Next button. Accepted values
 * are pushed into the hosting RegisterActivity as each check succeeds, and Next resolves the
 * company id and advances the activity to the info step. The resend countdown is computed from a
 * static send time and refreshes the code button once a second. While the fragment is resumed, an
 * SMS content observer is registered with the handler that can fill the code field.
 */
package com.galveza.component_login.register;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.network.HttpResponse;
import com.galveza.component_login.R;
import com.galveza.component_login.RegisterActivity;
import com.galveza.component_login.databinding.QyLoginFragmentRegisterStepPhoneBinding;
import com.galveza.component_login.proce.interf.LoginService;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.component_login.utils.DelectIconStateChangeUtil;
import com.galveza.component_login.utils.SMSContentObserver;
import com.galveza.component_login.utils.TextWatcherImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class RegisterStepPhoneFragment extends BaseFragment implements ProgressDialogCallBack {

    public static RegisterStepPhoneFragment getInstance() {
        RegisterStepPhoneFragment fragment = new RegisterStepPhoneFragment();
        return fragment;
    }

    /**
     * Captured when Get Code is clicked. It is the number sent with every later SMS, invite and
     * company check, not the live field content.
     */
    private String phoneNumber = "";
    /**
     * Set only when the code field holds exactly 6 characters and a phone number has been
     * captured, and stored trimmed.
     */
    private String codeNumber = "";
    /**
     * True while the resend countdown runs; it keeps Get Code disabled even when an 11-character
     * number is typed.
     */
    private boolean isSmsCodeLoading = false;
    private String entName = "";
    private String inviteCode = "";
    /**
     * Mirrors the invite switch: true means invite-code mode and false means company-name mode. It
     * also decides whether the company warning row stays visible after a successful name check.
     */
    private boolean hasInviteCode = false;
    public QyLoginFragmentRegisterStepPhoneBinding binding;

    private SMSContentObserver smsContentObserver;

    /**
     * Send time of the last successful SMS request in milliseconds. Because it is static, every
     * instance shares it and a newly created fragment continues the same countdown; 0 means no
     * send yet and stops the countdown.
     */
    private static long actionTime;

    /**
     * The three flags must all be true before responseSubmitState enables Next and before
     * onNextClick proceeds.
     */
    private boolean inviteCodeOrEntNameVerified = false;
    private boolean codeNumberVerified = false;
    private boolean phoneNumberVerified = false;
    // 最后验证过的验证码
    private String lastVerifiedCode = "";

    /**
     * Runs on the main looper so it can touch views, and it is handed to the SMS observer in
     * onCreateView. Message 51 carries a code string in obj, which is written into the code field
     * with the cursor at its end. The binding check drops messages that arrive after the view is
     * gone.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 51:
                    if (binding != null) {
                        binding.codeEdit.setText(msg.obj.toString());
                        binding.codeEdit.setSelection(msg.obj.toString().length());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Verifies the invite code together with the captured phone and code; an empty field shows the
     * empty-code warning without sending a request. On error the server message is shown and the
     * invite state is cleared.
     */
    private void checkCodeByICode() {
        inviteCode = binding.inviteCodeEdit.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            binding.inviteCodeWarning.setVisibility(View.VISIBLE);
            String warnInfo = AppResourceUtils.getResourceString(R.string.qy_login_invite_code_empty);
            binding.inviteCodeWarning.setText(warnInfo);
            return;
        }
        LoginService service = RetrofitManager.create(LoginService.class);
        service.checkCodeByICode(phoneNumber, codeNumber, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponse<String>(getActivity()) {
                    @Override
                    public void onErrorHandler(String msg) {
                        super.onErrorHandler(msg);
                        binding.inviteCodeWarning.setVisibility(View.VISIBLE);
                        binding.inviteCodeWarning.setText(msg);
                        binding.companyText.setVisibility(View.GONE);
                        binding.placeHolderView.setVisibility(View.GONE);
                        binding.jobText.setVisibility(View.GONE);
                        inviteCode = "";
                        entName = "";
                        inviteCodeOrEntNameVerified = false;
                    }

                    @Override
                    public void onNextHandler(String response) {
                        super.onNextHandler(response);
                        binding.inviteCodeWarning.setVisibility(View.VISIBLE);
                        binding.inviteCodeWarning.setText("");
                        // Expects a JSON body whose "appoint" object holds entName and roleName.
                        // Both are shown under the field, and entName is kept for the entity
                        // lookup on Next.
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONObject appoint = jsonObject.getJSONObject("appoint");
                        binding.companyText.setVisibility(View.VISIBLE);
                        entName = appoint.getString("entName");
                        binding.companyText.setText(entName);
                        binding.placeHolderView.setVisibility(View.VISIBLE);
                        binding.jobText.setVisibility(View.VISIBLE);
                        String roleName = appoint.getString("roleName");
                        binding.jobText.setText(roleName);
                        inviteCodeOrEntNameVerified = true;
                        // 控制按钮显示
                        RegisterActivity activity = (RegisterActivity) RegisterStepPhoneFragment.this.getContext();
                        if (activity != null) {
                            activity.setEntName(entName);
                            activity.setInviteCode(inviteCode);
                        }
                        responseSubmitState();
                    }
                });
    }

    /**
     * Company-name path used without an invite code: the typed name is checked against the
     * captured phone. Failure shows the server message and clears the name and the flag; success
     * hands the name to RegisterActivity and sets the flag.
     */
    private void checkEntName() {
        if (binding == null) {
            return;
        }
        entName = binding.companyEdit.getText().toString();
        LoginServieImpl.checkEntName(phoneNumber, entName, new AyResponseCallback<String>() {

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                try {
                    binding.companyWarning.setVisibility(View.VISIBLE);
                    binding.companyWarning.setText(e.message);
                    entName = "";
                    inviteCodeOrEntNameVerified = false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // The warning row stays visible only in invite-code mode, which matches what
                // onInviteSwitchChanged shows for each mode.
                binding.companyWarning.setVisibility(hasInviteCode ? View.VISIBLE : View.GONE);
                // 控制按钮显示
                RegisterActivity activity = (RegisterActivity) RegisterStepPhoneFragment.this.getContext();
                if (activity != null) {
                    activity.setEntName(entName);
                }

                binding.companyWarning.setText("");
                inviteCodeOrEntNameVerified = true;
                responseSubmitState();
            }
        });
    }

    /**
     * Final step, triggered by Next, that resolves the entity id for the accepted company name. An
     * empty name returns before any request or progress dialog. On success the id is stored in
     * RegisterActivity and the activity moves to STEP_SET_INFO; on failure only a toast appears
     * and the step stays.
     */
    private void checkEntNameAndGetEntId(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        showProgressDialog();
        LoginServieImpl.checkEntNameAndGetEntId(name, new AyResponseCallback<String>() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                RegisterStepPhoneFragment.this.hideProgressDialog();
                ToastUtil.getInstance().showShortToast(e.message);
            }

            @Override
            public void onSuccess(String entId) {
                super.onSuccess(entId);
                RegisterStepPhoneFragment.this.hideProgressDialog();
                RegisterActivity activity = (RegisterActivity) RegisterStepPhoneFragment.this.getContext();
                if (activity != null) {
                    activity.setEntId(entId);
                    activity.setStatus(RegisterActivity.StepStatus.STEP_SET_INFO);
                }
            }
        });
    }

    /**
     * Verifies the current code for the captured phone. A code equal to the last one that passed
     * is skipped, so the text watcher and the focus listener do not recheck the same value. The
     * flag is cleared before the request, so Next stays disabled while the check is pending.
     */
    private void checkSmsCode() {
        if (Objects.equals(codeNumber, lastVerifiedCode)) { // 已经验证过并验证通过
            return;
        }
        showProgressDialog();
        codeNumberVerified = false;
        LoginServieImpl.checkSmsCode(phoneNumber, codeNumber, new AyResponseCallback<String>() {

            @Override
            public void onFail(ApiException e) {
                // Responses can arrive after onDestroyView cleared the binding; returning early
                // then skips every view update.
                if (binding == null) {
                    return;
                }
                RegisterStepPhoneFragment.this.hideProgressDialog();
                binding.codeWarning.setVisibility(View.VISIBLE);
                setWarningInfo(binding.codeWarning, e.message);
                codeNumberVerified = false;
            }

            @Override
            public void onSuccess(String s) {
                if (binding == null) {
                    return;
                }
                RegisterStepPhoneFragment.this.hideProgressDialog();
                // 控制按钮显示
                RegisterActivity activity = (RegisterActivity) RegisterStepPhoneFragment.this.getContext();
                if (activity != null) {
                    activity.setPhoneNumber(phoneNumber);
                    activity.setCodeNumber(codeNumber);
                }
                codeNumberVerified = true;
                // Remembering the accepted code lets checkSmsCode skip a repeat request for it.
                lastVerifiedCode = codeNumber;
                binding.codeWarning.setVisibility(View.GONE);
                responseSubmitState();
            }
        });
    }

    /**
     * Schedules one countdown tick a second later on the code button, but only while the fragment
     * is visible and its view exists. updateCountdown calls back here, which forms the one-second
     * loop.
     */
    private void checkTime() {
        if (!isVisible()) {
            return;
        }
        if (binding != null) {
            binding.getCodeBtn.postDelayed(this::updateCountdown, 1000);
        }
    }

    private void updateCountdown() {
        if (binding == null || actionTime == 0) {
            return;
        }
        // Seconds left come from wall-clock time, not from counted ticks, so the loop can stop and
        // restart without drift. For example, 12,300 ms after sending, 12300 / 1000 = 12, and 60 -
        // 12 = 48 is shown.
        int remainingTime = 60 - (int) (System.currentTimeMillis() - actionTime) / 1000;
        if (remainingTime > 0) {
            String text = AppResourceUtils.getResourceString(R.string.qy_login_request);
            binding.getCodeBtn.setText(String.format(text, remainingTime));
            checkTime(); // 继续递归调用
            isSmsCodeLoading = true;
            binding.getCodeBtn.setEnabled(false);
        } else {
            String text = AppResourceUtils.getResourceString(R.string.qy_resource_text_get_code);
            binding.getCodeBtn.setText(text);
            isSmsCodeLoading = false;
            binding.getCodeBtn.setEnabled(true);
        }
    }

    /**
     * Enables Get Code only for an 11-character phone read from the field while no countdown runs;
     * the Editable argument is not read.
     */
    private void updateGetCodeButton(Editable s) {
        String phoneNumber = binding.phoneEdit.getPhone();
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            binding.getCodeBtn.setEnabled(!isSmsCodeLoading);
        } else {
            binding.getCodeBtn.setEnabled(false);
        }
    }

    /**
     * Requests an SMS code for the captured phone. On success, focus moves to the code field, a
     * notice in the normal color names the number, actionTime starts the 60-second countdown and
     * the phone flag is set. On failure the message is shown in the warning color and the flag
     * stays false.
     */
    private void getSmsCode() {
        showProgressDialog();
        phoneNumberVerified = false;
        LoginServieImpl.getSmsCode(phoneNumber, new AyResponseCallback<String>() {

            @Override
            public void onFail(ApiException e) {
                if (binding == null) {
                    return;
                }
                RegisterStepPhoneFragment.this.hideProgressDialog();
                setWarningInfo(binding.phoneWarning, e.message);
                phoneNumberVerified = false;
            }

            @Override
            public void onSuccess(String s) {
                if (binding == null) {
                    return;
                }
                RegisterStepPhoneFragment.this.hideProgressDialog();
                binding.codeEdit.requestFocus();
                String warnInfo = AppResourceUtils.getResourceString(R.string.qy_login_has_send_sms_code);
                setNormalInfo(binding.phoneWarning, String.format(warnInfo, phoneNumber));

                actionTime = System.currentTimeMillis();
                String text = AppResourceUtils.getResourceString(R.string.qy_login_request_60);
                binding.getCodeBtn.setText(text);
                binding.getCodeBtn.setEnabled(false);
                checkTime();
                phoneNumberVerified = true;
            }
        });
    }

    /**
     * Focus listener of the code field. The clear icon shows only while the field is focused and a
     * code is stored, and leaving the field with both a code and a captured phone triggers
     * checkSmsCode.
     */
    private void updateCodeDeleteIcon(View view, boolean hasFocus) {
        binding.codeDelete.setVisibility(hasFocus && !TextUtils.isEmpty(codeNumber) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(codeNumber) && !TextUtils.isEmpty(phoneNumber) && !hasFocus) {
            checkSmsCode();
        }
    }

    private void onPhoneClearClick(View v) {
        binding.phoneEdit.setText("");
    }

    private void onCodeClearClick(View v) {
        binding.codeEdit.setText("");
    }

    /**
     * Captures the phone number at this moment; later checks use this value even if the field is
     * edited afterwards.
     */
    private void onGetCodeClick(View v) {
        phoneNumber = binding.phoneEdit.getPhone();
        if (!TextUtils.isEmpty(phoneNumber)) {
            getSmsCode();
        }
    }


    /**
     * Proceeds only when all three flags are true, the same condition that enables the button.
     */
    private void onNextClick(View v) {
        if (phoneNumberVerified && codeNumberVerified && inviteCodeOrEntNameVerified) {
            checkEntNameAndGetEntId(entName);
        }
    }

    private void responseSubmitState() {
        binding.nextBtn.setEnabled(phoneNumberVerified && codeNumberVerified && inviteCodeOrEntNameVerified);
    }

    /**
     * Clearing the invite field also hides the company and role rows, drops both invite values and
     * the flag, then disables Next.
     */
    private void onInviteClearClick(View view) {
        binding.inviteCodeEdit.setText("");
        binding.companyText.setVisibility(View.GONE);
        binding.jobText.setVisibility(View.GONE);
        inviteCode = "";
        entName = "";
        inviteCodeOrEntNameVerified = false;
        responseSubmitState();
    }

    /**
     * Switches between the invite-code and company-name layouts and shows the active mode's
     * warning row with empty text.
     */
    private void onInviteSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        hasInviteCode = isChecked;
        binding.hasInviteLayout.setVisibility(hasInviteCode ? View.VISIBLE : View.GONE);
        binding.noInviteLayout.setVisibility(hasInviteCode ? View.GONE : View.VISIBLE);
        if (hasInviteCode) {
            binding.companyWarning.setVisibility(View.GONE);
            binding.inviteCodeWarning.setVisibility(View.VISIBLE);
        } else {
            binding.companyWarning.setVisibility(View.VISIBLE);
            binding.inviteCodeWarning.setVisibility(View.GONE);
        }
        binding.companyWarning.setText("");
        binding.inviteCodeWarning.setText("");
    }

    // 手机号输入变化时刷新获取验证码按钮状态
    public void onPhoneTextChanged(Editable editable) {
        updateGetCodeButton(editable);
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // 使用ViewBinding初始化布局
        binding = QyLoginFragmentRegisterStepPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Created here and registered only in onResume; it receives the main-thread handler.
        smsContentObserver = new SMSContentObserver(this, handler);
        // Starts disabled until an 11-character number is entered.
        binding.getCodeBtn.setEnabled(false);

        // 初始化事件监听
        binding.phoneEdit.setDeleteView(binding.phoneDelete);
        binding.phoneEdit.addTextChangedListener(new RegisterStepPhoneTextWatcher(this));
        binding.codeEdit.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // codeNumber is updated only at exactly 6 characters, so a shorter value leaves
                // the last full code in place for the focus-loss check.
                if (s.length() == 6) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        codeNumber = s.toString().trim();
                        checkSmsCode();
                    }
                }

                binding.codeDelete.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input past 6 characters is cut to the first 6 with the cursor at the end. That
                // setText re-enters this watcher with 6 characters, which then triggers the check.
                if (s.length() > 6) {
                    binding.codeEdit.setText(s.subSequence(0, 6));
                    binding.codeEdit.setSelection(6);
                }
            }
        });

        binding.codeEdit.setOnFocusChangeListener(this::updateCodeDeleteIcon);

        // 输入框删除图标
        DelectIconStateChangeUtil.changeDeleteIconStateWithFocus(binding.phoneEdit, binding.phoneDelete);
        DelectIconStateChangeUtil.changeDeleteIconStateWithFocus(binding.codeEdit, binding.codeDelete);
        binding.phoneDelete.setOnClickListener(this::onPhoneClearClick);
        binding.codeDelete.setOnClickListener(this::onCodeClearClick);
        binding.getCodeBtn.setOnClickListener(this::onGetCodeClick);
        binding.nextBtn.setOnClickListener(this::onNextClick);
        binding.inviteDelete.setOnClickListener(this::onInviteClearClick);
        DelectIconStateChangeUtil.changeDeleteIconStateWithFocus(binding.inviteCodeEdit, binding.inviteDelete);

        // 名称设置
        binding.companyEdit.addTextChangedListener(new TextWatcherImpl() {
            // Each watcher owns its own handler and runnable, so removeCallbacks cancels only this
            // field's pending check.
            public final Handler handler = new Handler(Looper.getMainLooper());
            public final Runnable runnable = this::runCheckEntName;


            @Override
            public void afterTextChanged(Editable s) {
                // Only names longer than 3 characters are checked. Removing the pending runnable
                // before posting it with no delay means several edits handled before the main
                // queue runs collapse into one check.
                if (s.length() > 3) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 0);
                }
            }

            private void runCheckEntName() {
                checkEntName();
            }

        });

        binding.inviteCodeEdit.addTextChangedListener(new TextWatcherImpl() {
            public final Handler handler = new Handler(Looper.getMainLooper());
            public final Runnable runnable = this::runCheckInviteCode;


            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 3) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 0);
                }
                // The clear icon follows whether the field holds any text.
                binding.inviteDelete.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }

            private void runCheckInviteCode() {
                checkCodeByICode();
            }

        });

        binding.inviteSwitch.setOnCheckedChangeListener(this::onInviteSwitchChanged);
    }

    @Override
    public void showProgressDialog() {
        getBaseActivity().showProgress();
    }

    @Override
    public void hideProgressDialog() {
        getBaseActivity().hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops observing SMS changes while paused; an exception from unregistering is only
        // logged.
        try {
            getBaseActivity().getContentResolver().unregisterContentObserver(smsContentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restarts the countdown loop if a send is still within 60 seconds, then observes the
            // SMS provider URI including descendant URIs.
            checkTime();
            getBaseActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContentObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The normal color marks the sent notice, while setWarningInfo uses the warning color on the
     * same rows for errors.
     */
    public void setNormalInfo(TextView textView, String info) {
        textView.setText(info);
        textView.setTextColor(getResources().getColor(R.color.qy_login_register_warn_normal, null));
    }

    public void setWarningInfo(TextView textView, String info) {
        textView.setText(info);
        textView.setTextColor(getResources().getColor(R.color.qy_login_register_warn, null));
    }

}
