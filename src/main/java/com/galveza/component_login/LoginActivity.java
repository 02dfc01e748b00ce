/*
 * Hosts the login screen: onCreate loads a background image and clears some cached login state,
 * then after a short delay places a LoginFragment in the login_fragment container, shows a notice
 * for the offline target and may raise that container with a bottom margin. The intent's
 * "extraInfo" string goes to the fragment and, after a successful result for request 512, on to
 * the main screen; back exits the app.
 */
package com.galveza.component_login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.AppManager;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.StatusBarParams;
import com.altano.appresource.callback.LoginMarkCallback;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.base.cache.Cache;
import com.altano.base.utils.QYConfigUtils;
import com.altano.base.utils.ResUtil;
import com.altano.base.utils.ScreenUtils;
import com.altano.base.utils.ThemeUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component_login.fragment.LoginFragment;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.view.AlertDialog;

import com.bumptech.glide.Glide;

@Route(path = "/login/login")
public class LoginActivity extends BaseActivity implements LoginMarkCallback {
    /**
     * Values for tag, read from the "target" intent extra; only TARGET_OFFLINE changes behaviour,
     * by adding the notice dialog.
     */
    public static final int TARGET_HOME = 1;
    public static final int TARGET_OFFLINE = 2;// 离线标记

    public int tag = TARGET_HOME;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_login_activity_login);
        init();
        // Read after init() but before the delayed callback checks it; a missing extra leaves
        // TARGET_HOME.
        tag = getIntent().getIntExtra("target", TARGET_HOME);


        // Delayed 300 ms so the window has been laid out first; decorView.getHeight() is 0 before
        // the first layout pass, which would make the margin check always fail.
        new Handler().postDelayed(()->{
            adjustLoginLayout();
        },300);

    }

    /**
     * 根据屏幕大小对登录布局做调整
     */
    private void adjustLoginLayout() {
        showLogin();
        // The offline branch builds and shows the dialog.
        if (tag == TARGET_OFFLINE) {
            final String msg = AppResourceUtils.getResourceString(R.string.qy_login_other_place_login);

            String positiveLabel = AppResourceUtils.getResourceString(R.string.qy_resource_know);

            final AlertDialog dialog = new AlertDialog(this);
            dialog.setTipTextGravity(Gravity.CENTER);
            dialog.setMessage(msg);
            // The single button only dismisses the dialog.
            dialog.setNegativeButton(positiveLabel, view -> dialog.dismiss());
            dialog.show();
        }

        View decorView = getWindow().getDecorView();

        // Extra decor height beyond screen plus status bar: decor 2400, screen 2200 and status bar
        // 80 give 120, which becomes the container's bottom margin; zero or less leaves the layout
        // unchanged.
        int contentHeight = decorView.getHeight() - ScreenUtils.getScreenHeight(this) - StatusBarParams.statusBarHeight;

        if (contentHeight > 0) {
            View fragmentContainerView = findViewById(R.id.login_fragment);
            ViewGroup.MarginLayoutParams ml = (ViewGroup.MarginLayoutParams) fragmentContainerView.getLayoutParams();
            ml.bottomMargin = contentHeight;
        }
    }

    private void init() {
        ImageView imgBg = (ImageView) findViewById(R.id.login_img);
        String bgImgPath = QYConfigUtils.getImage("login_bg");

        //读取缓存中保存的背景图
        String imageUrl = Cache.get("login_bg_key", "");
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {// 先从缓存中拿网络路径
            Glide.with(this)
                    .load(imageUrl)
                    .into(imgBg);
        } else if (!TextUtils.isEmpty(bgImgPath) && bgImgPath.startsWith("res://")) {// 如果缓存中没有，则使用本地资源图
            // The scheme is stripped and the rest looked up as a drawable name; the image is then
            // stretched to fill the view.
            int resId = ResUtil.getDrawableId(this, bgImgPath.replace("res://", ""));
            imgBg.setScaleType(ImageView.ScaleType.FIT_XY);
            imgBg.setImageResource(resId);
        } else {// 否则加载配置的图片路径
            if (!TextUtils.isEmpty(bgImgPath) && bgImgPath.startsWith("asset:///")) {
                bgImgPath = bgImgPath.replace("asset:///", "file:///android_asset/");
            }
            Glide.with(this).load(bgImgPath).into(imgBg);
        }
        // Runs on every creation of this screen, so a new login starts with the double-check flag
        // false and no cached user entry.
        Cache.put("CacheKey_login_double_check_status", false);
        Cache.delete("CacheKey_USER");

    }

    private void showLogin() {
        Intent intent = getIntent();

        // Stays null without an extraInfo extra, and the fragment then gets no arguments at all.
        Bundle bundle = null;
        if (intent.hasExtra("extraInfo")) {
            bundle = new Bundle();
            bundle.putString("extraInfo", intent.getStringExtra("extraInfo"));
        }

        LoginFragment loginFragment = new LoginFragment();
        if (bundle != null) {
            loginFragment.setArguments(bundle);
        }
        showFragment(loginFragment);
    }


    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.login_fragment, fragment);
        // Allowing state loss keeps a commit that runs after the state is saved, as the delayed
        // callback can, from throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void Back() {
        // Back leaves the whole app through AppManager instead of returning to an earlier screen.
        AppManager.getAppManager().AppExit(this, false);
    }

    @Override
    public void configStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(!ThemeUtil.isAppNightMode(this))
                .navigationBarDarkIcon(!ThemeUtil.isAppNightMode(this))
                .transparentNavigationBar()
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 512 with RESULT_OK closes every activity and opens the main screen with the same
        // extraInfo; 512 with any other result does nothing; any other request code, whatever its
        // result, clears shared and organisation caches and finishes this screen.
        if (resultCode == RESULT_OK && requestCode == 512) {
            AppManager.getAppManager().finishAllActivity();
            RouterServiceUtil.jumpToMainActivity(true, getIntent().getStringExtra("extraInfo"));
        } else if (requestCode != 512) {
            CleanCacheUtil.clearShareCache(this);
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            finish();
        }
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
