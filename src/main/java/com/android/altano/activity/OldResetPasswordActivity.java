/*
 * Runs a three-step password reset: account entry, verification, and new password. Each step is a
 * fragment, and all three share one TurnNextListener. Through that listener a step asks to move
 * forward and leaves or reads a Bundle kept by the activity. Moving forward adds the next fragment
 * on top of the earlier ones, and Back removes fragments and lowers step until it finishes at the
 * first step.
 */
package com.android.altano.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.altano.R;
import com.altano.appresource.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OldResetPasswordActivity extends BaseActivity {
    /**
     * MODE_NONE's value of 0 is also step's starting value, so the first fragment shown is at
     * index 0.
     */
    public static int MODE_NONE = 0;
    public static int MODE_DEFAULT = 1;
    /**
     * Index of the step on screen, from 0 to 2 while one of the three fragments is showing.
     */
    private int step = MODE_NONE;
    private List<Fragment> fragments;

    private TurnNextListener turnNextListener;

    /**
     * The only data passed between steps; each fragment sets or reads it through the listener.
     */
    private Bundle bundle;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour can be set only on Lollipop and later.
            getWindow().setStatusBarColor(getResources().getColor(R.color.activity_bg));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag, available from Android M, draws dark status icons on the
            // light background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_old_reset_password);
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        turnNextListener = new TurnNextListener() {
            @Override
            public void turnNext() {
                showNextStep();
            }

            @Override
            public void setBundle(Bundle mBundle) {
                bundle = mBundle;
            }

            @Override
            public Bundle getBundle() {
                return bundle;
            }
        };
        fragments.add(new ResetAccountFragment(turnNextListener));
        fragments.add(new ResetVerifyFragment(turnNextListener));
        fragments.add(new ResetNewPasswordFragment(turnNextListener));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace is used only for the first step; later steps are added on top.
        transaction.replace(R.id.content, fragments.get(step));
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    public void showNextStep() {
        step++;
        // The fragment is shown only while step is still a valid index. With three fragments, the
        // third call finds step equal to 3 and adds nothing.
        if (step < fragments.size()) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(step);
            // add keeps earlier steps in the container, which lets Back return to them by removing
            // only the fragments above.
            transaction.add(R.id.content, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commitAllowingStateLoss();
            if (fragment instanceof ResetVerifyFragment) {
                ((ResetVerifyFragment) fragment).onShow();
            } else if (fragment instanceof ResetNewPasswordFragment) {
                ((ResetNewPasswordFragment) fragment).onShow();
            }
        }
    }

    interface TurnNextListener {
        void turnNext();

        void setBundle(Bundle mBundle);

        Bundle getBundle();
    }

    public void onBack(View view) {
        Back();
    }

    @Override
    public void Back() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: at step 2, fragment 2 is removed and step becomes 1. Control then falls into
        // case 1, which removes fragment 1, commits both removals in one transaction and sets step
        // to 0.
        switch (step) {
            case 0:
                finish();
                break;
            // from the last step, both later steps are removed
            case 2:
                transaction.remove(fragments.get(step));
                step--;
            case 1:
                transaction.remove(fragments.get(step));
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commitAllowingStateLoss();
                step--;
        }
    }


}
