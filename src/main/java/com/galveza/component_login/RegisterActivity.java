/*
 * Runs a three-step registration flow in one screen, swapping a fragment into contentPanel for the
 * phone, set-info and complete steps. Values gathered along the way live in plain fields with
 * getters and setters, starting as empty strings and false. setStatus records the current step and
 * replaces the fragment, and Back steps from set-info to phone while other steps fall through to
 * the default back handling.
 */
package com.galveza.component_login;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.callback.LoginMarkCallback;
import com.altano.base.utils.ThemeUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component_login.databinding.QyLoginActivityRegisterBinding;
import com.galveza.component_login.register.RegisterStepCompleteFragment;
import com.galveza.component_login.register.RegisterStepPhoneFragment;
import com.galveza.component_login.register.RegisterStepSetInfoFragment;

@Route(path = "/login/register")
public class RegisterActivity extends BaseActivity implements LoginMarkCallback {

    private String phoneNumber = "";
    private String codeNumber = "";
    private String entName = "";
    private String entId = "";
    private String inviteCode = "";

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }


    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isHasInviteCode() {
        return hasInviteCode;
    }

    public void setHasInviteCode(boolean hasInviteCode) {
        this.hasInviteCode = hasInviteCode;
    }

    /**
     * Declared after its accessors; false until setHasInviteCode is called.
     */
    private boolean hasInviteCode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        QyLoginActivityRegisterBinding registerBinding = QyLoginActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(registerBinding.getRoot());
        // The in-layout back arrow goes through onBackPressed, not directly through Back().
        registerBinding.ivBack.setOnClickListener(this::onBackClicked);
        // The flow always starts on the phone step, which also sets stepStatus for Back().
        setStatus(StepStatus.STEP_STATUS_PHONE);
    }

    @Override
    public void configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(!ThemeUtil.isAppNightMode(this))
                .statusBarColor(R.color.bg_main)
                .keyboardEnable(true)
                .navigationBarColor(R.color.bg_main)
                .navigationBarDarkIcon(!ThemeUtil.isAppNightMode(this))
                .init();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    public enum StepStatus {
        STEP_STATUS_PHONE,
        STEP_SET_INFO,
        STEP_STATUS_COMPLETE
    }

    /**
     * Null until onCreate calls setStatus; Back() compares against it to decide where to go.
     */
    private RegisterActivity.StepStatus stepStatus;

    /**
     * Each call replaces the whole content with the step's fragment using a fade in and out;
     * nothing is added to the back stack, so earlier steps are not kept there.
     */
    public void setStatus(StepStatus stepStatus) {
        this.stepStatus = stepStatus;

        BaseFragment fragment = null;
        switch (stepStatus) {
            case STEP_STATUS_PHONE:
                fragment = RegisterStepPhoneFragment.getInstance();
                break;
            case STEP_SET_INFO:
                fragment = RegisterStepSetInfoFragment.getInstance();
                break;
            case STEP_STATUS_COMPLETE:
                fragment = RegisterStepCompleteFragment.getInstance();
                break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.alpha_in1, R.anim.qy_view_alpha_out)
                    .replace(R.id.contentPanel, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void Back() {
        // For example, on STEP_SET_INFO back shows the phone fragment again and stays on this
        // screen; on the phone or complete step it leaves through super.Back().
        if (this.stepStatus == StepStatus.STEP_SET_INFO) {
            setStatus(StepStatus.STEP_STATUS_PHONE);
        } else {
            super.Back();
        }
    }

}
