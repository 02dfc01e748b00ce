/*
 * Runs a three-page password reset inside one activity: a mode-selection page, a code-verification
 * page and a reset page, held in a fixed list and shown in the view with id content. Each page
 * gets the same TurnNextListener, through which it stores or reads a shared Bundle and asks the
 * activity to advance. Moving forward stacks the next page on top, moving back removes pages, and
 * currentStep tracks which list index is on top.
 */
package com.galveza.component_login;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.altano.appresource.BaseActivity;
import com.galveza.component_login.fragment.ResetPswResetStepFragment;
import com.galveza.component_login.fragment.ResetPswSelectModeFragment;
import com.galveza.component_login.fragment.ResetPswVerifyCodeFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OldResetPasswordActivity extends BaseActivity {
    public static int SELECT_MODE_EMAIL = 1;
    public static int SELECT_MODE_MOBILE = 0;
    /**
     * Index into showFragmentList of the page on top; nextStep raises it and Back lowers it, so it
     * must match the fragments actually added.
     */
    private int currentStep = 0;
    private List<Fragment> showFragmentList;
    /**
     * Bundle passed between pages; null until some page calls setBundle, and replaced, not merged,
     * on each call.
     */
    private Bundle mData;
    private TurnNextListener turnNextListener;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.activity_bg));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.qy_login_activity_old_reset_password);
        init();
    }

    private void init() {
        showFragmentList = new ArrayList<>();
        // One listener object is shared, so every page reads and writes the same mData and all of
        // them advance through nextStep.
        turnNextListener = new TurnNextListener() {
            @Override
            public void setBundle(Bundle bundle) {
                mData = bundle;
            }

            @Override
            public void turnNext() {
                nextStep();
            }

            @Override
            public Bundle getBundle() {
                return mData;
            }

        };
        // Insertion order fixes the step indices 0, 1 and 2 that Back's switch and nextStep rely
        // on.
        showFragmentList.add(new ResetPswSelectModeFragment(turnNextListener));
        showFragmentList.add(new ResetPswVerifyCodeFragment(turnNextListener));
        showFragmentList.add(new ResetPswResetStepFragment(turnNextListener));
        // 设置Fragment默认显示的界面
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first page replaces whatever the container holds, while later pages are added over
        // it, so removing them lets the earlier page show again.
        fragmentTransaction.replace(R.id.content, showFragmentList.get(currentStep));
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public interface TurnNextListener {
        void turnNext();

        void setBundle(Bundle bundle);

        Bundle getBundle();
    }

    @Override
    public void Back() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //第一页的时候点击回退直接返回到登陆界面。
        switch (currentStep) {
            case 0:
                finish();
                break;
            // No break here: from step 2, index 2 is removed and currentStep becomes 1, then case
            // 1 removes index 1 and drops it to 0, all in one transaction.
            case 2:
                // 从第三步回退时同时移除验证码页，直接回到第一步
                ft.remove(showFragmentList.get(currentStep));
                currentStep--;
            case 1:
                ft.remove(showFragmentList.get(currentStep));
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ft.commitAllowingStateLoss();
                currentStep--;
        }
    }

    /**
     * 下一步
     */
    public void nextStep() {
        // The counter rises before the bounds check, so a call on the last page leaves currentStep
        // at 3 with no page added.
        currentStep++;
        if (currentStep < showFragmentList.size()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment nextFragment = showFragmentList.get(currentStep);
            ft.add(R.id.content, nextFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commitAllowingStateLoss();
            // The same fragment instances are reused on every visit, so each one is told to reset
            // as it is added.
            if (nextFragment instanceof ResetPswVerifyCodeFragment) {
                ((ResetPswVerifyCodeFragment) nextFragment).resetState();
            } else if (nextFragment instanceof ResetPswResetStepFragment){
                ((ResetPswResetStepFragment) nextFragment).resetState();
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and does the same as Back.
     */
    public void onBack(View view) {
        Back();
    }
}
