/*
 * Hosts AccountSettingsFragment in a full-screen layout and builds its title bar configuration: a
 * back button on the left, a "qrcode" option on the right, and a title taken from the "titleName"
 * extra. The base header is hidden, and the status bar is configured with ImmersionBar. A
 * UserCheckListener subclass is installed as the resume listener. When a request with code 5376
 * returns OK, the app jumps to the main activity and this screen closes.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.util.AppResourceUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component_ayprivate.resume.UserCheckListener;
import com.galveza.export.router.RouterServiceUtil;

import java.util.ArrayList;

@Route(path = "/ayprivate/AccountSettingsActivity")
public class AccountSettingsActivity extends BaseActivity {
    public String titleName;
    public AccountSettingsFragment settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource title passed here is not what the user sees, because hideHeadView returns
        // true. The visible title comes from titleConfig.
        setContentView(R.layout.layout_account_settings, AppResourceUtils.getResourceString(ResourceIds.account_settings));
        titleName = getIntent().getStringExtra("titleName");
        // A missing or empty extra gives an empty title.
        String title = TextUtils.isEmpty(titleName) ? "" : titleName;

        TitleConfig titleConfig = new TitleConfig();
        titleConfig.setTitle(title);
        ArrayList<String> list = new ArrayList<>();
        list.add("back");
        ArrayList<String> rightList = new ArrayList<>();
        rightList.add("qrcode");
        TitleConfig.LayoutConfig leftHeadConfig = new TitleConfig.LayoutConfig();
        leftHeadConfig.setOptions(list);
        leftHeadConfig.setType("single");
        TitleConfig.LayoutConfig rightHeadConfig = new TitleConfig.LayoutConfig();
        rightHeadConfig.setOptions(rightList);
        rightHeadConfig.setType("single");
        // Each side gets a list holding one "single" layout config.
        ArrayList<TitleConfig.LayoutConfig> leftFootConfigList = new ArrayList<>();
        ArrayList<TitleConfig.LayoutConfig> rightFootConfigList = new ArrayList<>();
        leftFootConfigList.add(leftHeadConfig);
        rightFootConfigList.add(rightHeadConfig);
        titleConfig.setLeft_head(leftFootConfigList);
        titleConfig.setRight_head(rightFootConfigList);
        settingsFragment = AccountSettingsFragment.newInstance(titleConfig);


        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved,
        // though the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, settingsFragment).commitAllowingStateLoss();


        // The holder keeps this activity from its constructor and is also bound to it through
        // bindActivity.
        resumeListener = new AccountSettingsActivityHolder(this);
        resumeListener.bindActivity(this);
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .navigationBarColor(ColorIds.navigation_bar)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5376 matches the enterprise switch started in AccountSafeActivity, which passes an
        // OK result back up to this screen.
        if (resultCode == RESULT_OK && requestCode == 5376) {
            RouterServiceUtil.jumpToMainActivity();
            finish();
        }
    }

    /**
     * The resume check of this screen: after the user info refreshes, the header shows it.
     */
    public static class AccountSettingsActivityHolder extends UserCheckListener {
        /**
         * Set once in the constructor.
         */
        public final AccountSettingsActivity activity;

        public AccountSettingsActivityHolder(AccountSettingsActivity activity) {
            this.activity = activity;
        }
    }
}
