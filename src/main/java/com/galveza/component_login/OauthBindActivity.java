/*
 * Shows a BindFragment built from the sign-in details in the launching intent, adding the optional
 * "extraInfo" string to its arguments before it is displayed. The fragment is also kept in a field
 * so that a successful result for request 768 can call its oathBind().
 */
package com.galveza.component_login;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.TitleConfigUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component_login.fragment.BindFragment;

public class OauthBindActivity extends BaseActivity {

    public BindFragment bindFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a translucent status bar and configStatusBar turning off system-window fitting, the
        // layout draws beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.qy_login_activity_auth_bind);

        // A missing operationType defaults to 0; the string extras are null when absent and are
        // passed to newInstance as they are.
        int operationType = getIntent().getIntExtra("operationType", 0);
        String shareMediaType = getIntent().getStringExtra("sharemediatype");
        String openid = getIntent().getStringExtra("openid");
        String nickname = getIntent().getStringExtra("nickname");
        String sign = getIntent().getStringExtra("sign");
        BindFragment bindFragment = BindFragment.newInstance(TitleConfigUtil.genTitleConfig(AppResourceUtils.getResourceString(R.string.qy_login_union_login)),operationType, shareMediaType, openid, nickname, sign);
        // The local variable shadows the field, so this assignment is what makes the instance
        // reachable from onActivityResult.
        this.bindFragment = bindFragment;

        // Relies on newInstance having set an arguments bundle; the extra is added to that same
        // bundle before the commit, so the fragment sees it when it reads its arguments.
        Bundle argments = bindFragment.getArguments();
        Intent intent = getIntent();
        if (intent.hasExtra("extraInfo")) {
            argments.putString("extraInfo", intent.getStringExtra("extraInfo"));
        }

        showFragment(bindFragment);

    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.bind_fragment, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .navigationBarEnable(false)
                .navigationBarWithKitkatEnable(false)
                .navigationBarWithEMUI3Enable(false)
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 768 with RESULT_OK reaches the fragment; every other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 768) {
            if (bindFragment != null) {
                bindFragment.oathBind();
            }
        }
    }
}
