/*
 * Runs the launch screen. It shows the splash images and stops on a failed device check. Otherwise
 * it loads startup config and offline resources, walks through an agreement screen, an optional
 * one-time banner and a version check, then routes to fingerprint login, the main screen or login
 * and finishes itself. Control passes through async callbacks in a fixed chain: onCreate,
 * fetchStartupConfig, loadResourcesThenDelay, then after one second checkAgreementAndProceed, then
 * showStartBanner or checkAppVersion, and finally dispatchStartIntent. Screens launched for result
 * come back through onActivityResult, which resumes the chain at the matching step. If the app's
 * main part is already initialized, onCreate skips all of this and routes straight from the launch
 * intent.
 */
package com.android.altano.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.AppManager;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.StatusBarParams;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.VersionInfo;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.FlavorUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ContextUtil;
import com.altano.base.utils.QYConfigUtils;
import com.altano.base.utils.ResUtil;
import com.altano.base.utils.SystemUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component.router.CommonRule;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.hybrid.offline.OfflineWebManager;
import com.galveza.hybrid.offline.info.OfflineResourceInfo;
import com.galveza.iot.R;
import com.galveza.view.AlertDialog;
import com.tencent.mmkv.MMKV;

import app.platform.common.launch.DeferredInitializer;
import app.platform.common.launch.ExtraInfoUtil;
import app.platform.common.launch.IntentRouter;
import app.platform.common.launch.LaunchIntentHandler;
import app.platform.common.log.Logger;
import app.platform.common.net.service.OfflineResourceService;
import app.platform.common.net.service.StartupConfigService;
import f.r.a.b;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    /**
     * Read once when the class loads; together with the flavor check and the stored banner flag it
     * decides in checkAgreementAndProceed whether the start banner is shown.
     */
    public static final boolean bannerEnabled = QYConfigUtils.needBanner();
    /**
     * Assigned in init and resized in adjustBottomTipsMargin, so init must run first or the margin
     * step reads a null field.
     */
    public AppCompatImageView bottomTipsImage;
    /**
     * Set before the agreement screen is launched so that, when loadResourcesThenDelay calls
     * checkAgreementAndProceed again after that screen returns, it is not launched a second time
     * even if the agreement is still not accepted.
     */
    public boolean permissionRequested = false;

    /**
     * Runs one second after each loadResourcesThenDelay call. With no stored acceptance it
     * launches the agreement screen once and stops, and the chain resumes from onActivityResult;
     * otherwise it goes on to the banner or the version check.
     */
    private void checkAgreementAndProceed() {
        boolean agreementAccepted = Cache.getAppConfig().decodeBool("agreement_version500", false);
        if (!agreementAccepted && !this.permissionRequested) {
            this.permissionRequested = true;
            // request code 33: permission / agreement screen
            startActivityForResultWithNoAnim(new Intent(this, GetPermissionActivity.class), 33);
            return;
        }
        // Without acceptance this point is reached only on the second pass, after the agreement
        // screen was shown, and deferred initialization then stays skipped.
        if (agreementAccepted) {
            DeferredInitializer.init(getApplicationContext());
        }
        // The banner key defaults to true and showStartBanner writes false, so the banner appears
        // at most once while that stored value stays false; later launches go straight to the
        // version check.
        if (FlavorUtil.isGalveza() && bannerEnabled && Cache.getAppConfig().decodeBool("banner_key_2018_6", true)) {
            showStartBanner();
        } else {
            checkAppVersion();
        }
    }

    /**
     * Returns true after routing the launch intent when the main part of the app is already up, so
     * onCreate can skip building the splash screen.
     */
    public final boolean routeIfAppInitialized() {
        if (AppManager.isMainInit()) {
            dispatchStart();
            return true;
        }
        return false;
    }

    /**
     * All three calls on b run before any result is looked at. The first true result, in the order
     * checked below, builds an uncancellable dialog whose only button finishes the activity, and
     * false is returned so onCreate stops before any network call. Startup continues only when all
     * three are false.
     */
    public final boolean checkDeviceSafety() {
        boolean xposedDetected = b.c();
        boolean virtualDetected = b.b(ContextUtil.getCurrentProcessName(), null);
        boolean rootDetected = b.a();
        // Once one check matches, later ones are not reported; at most one dialog is built.
        if (xposedDetected) {
            AlertDialog xposedDialog = new AlertDialog(this);
            xposedDialog.setMessage(AppResourceUtils.getResourceString(this, R.string.qy_app_dialog_remind));
            xposedDialog.setTipTextGravity(Gravity.CENTER);
            xposedDialog.setMessageExtra(AppResourceUtils.getResourceString(this, R.string.qy_app_dialog_check_xposed_msg));
            xposedDialog.setCannotCancel();
            xposedDialog.setNegativeButton(AppResourceUtils.getResourceString(this, R.string.qy_resource_sure), view -> finishWithNoAnim());
            return false;
        }
        if (virtualDetected) {
            AlertDialog virtualDialog = new AlertDialog(this);
            virtualDialog.setMessage(AppResourceUtils.getResourceString(this, R.string.qy_app_dialog_remind));
            virtualDialog.setTipTextGravity(Gravity.CENTER);
            virtualDialog.setMessageExtra(AppResourceUtils.getResourceString(this, R.string.qy_app_dialog_check_virtual_msg));
            virtualDialog.setCannotCancel();
            virtualDialog.setNegativeButton(AppResourceUtils.getResourceString(this, R.string.qy_resource_sure), view -> finishWithNoAnim());
            return false;
        }
        if (rootDetected) {
            AlertDialog rootDialog = new AlertDialog(this);
            rootDialog.setMessage(AppResourceUtils.getResourceString(this, R.string.qy_app_dialog_remind));
            rootDialog.setTipTextGravity(Gravity.CENTER);
            rootDialog.setMessageExtra(AppResourceUtils.getResourceString(this, R.string.qy_app_dialog_check_root_msg));
            rootDialog.setCannotCancel();
            rootDialog.setNegativeButton(AppResourceUtils.getResourceString(this, R.string.qy_resource_sure), view -> finishWithNoAnim());
            return false;
        }
        return true;
    }

    /**
     * The caller does not wait for this fetch; failures are only reported through
     * reportApiException and never stop startup.
     */
    public final void fetchOfflineResources() {
        OfflineResourceService.fetch(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // An empty body is reported as code 100 and nothing is checked.
                if (TextUtils.isEmpty(body)) {
                    WelcomeActivity.this.reportApiException(new ApiException(100, AppResourceUtils.getResourceString(WelcomeActivity.this, R.string.qy_app_api_empty_data)));
                    return;
                }
                List resources = new ArrayList();
                // Parse errors are printed and swallowed, and the finally block then sees the
                // empty list and reports code 101. A status other than 200, or a data field that
                // parses to null, ends the same way.
                try {
                    JSONObject jsonObject = JSON.parseObject(body);
                    if (jsonObject != null && jsonObject.getIntValue("status") == 200) {
                        resources = JSON.parseArray(jsonObject.getString("data"), OfflineResourceInfo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each parsed entry is handed to OfflineWebManager.checkPackage in list order.
                    if (resources != null && !resources.isEmpty()) {
                        Iterator it = resources.iterator();
                        while (it.hasNext()) {
                            OfflineWebManager.getInstance().checkPackage((OfflineResourceInfo) it.next());
                        }
                    } else {
                        WelcomeActivity.this.reportApiException(new ApiException(101, AppResourceUtils.getResourceString(WelcomeActivity.this, R.string.qy_resource_api_data_format_error)));
                    }
                }
            }

            @Override
            public void onFail(ApiException apiException) {
                WelcomeActivity.this.reportApiException(apiException);
            }
        });
    }

    /**
     * Sends the installed version code; the callback either continues startup without an update
     * prompt or hands the returned VersionInfo to checkForceUpdate.
     */
    public final void checkAppVersion() {
        ApkVersionServiceImpl.versionCheck(SystemUtil.getAppVersionCode(this)).subscribe(new AyResponseCallback<Object[]>() {
            @Override
            public void onFail(ApiException apiException) {
                super.onFail(apiException);
                // A failed check does not block launch; it turns off the update prompt and
                // dispatches.
                WelcomeActivity.this.disableUpdatePromptAndContinue();
            }

            @Override
            public void onSuccess(Object[] result) {
                // If the activity is no longer usable, the chain stops here and nothing is
                // dispatched.
                if (!ContextUtil.activityAvaliable(WelcomeActivity.this)) {
                    return;
                }
                // The result array is read by position: index 0 must be a Boolean choosing between
                // checkForceUpdate and continuing, index 1 the VersionInfo passed on; other shapes
                // fail the casts.
                if (((Boolean) result[0]).booleanValue()) {
                    WelcomeActivity.this.checkForceUpdate((VersionInfo) result[1]);
                } else {
                    WelcomeActivity.this.disableUpdatePromptAndContinue();
                }
            }
        });
    }

    /**
     * Raises the bottom tip image by the space the screen reserves below its usable area.
     */
    public final void adjustBottomTipsMargin() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // height of the navigation bar, if one takes space at the bottom
        int navigationBarHeight = (point.y - displayMetrics.heightPixels) - StatusBarParams.statusBarHeight;
        // With a real height of 2400, usable height 2232 and a 72 px status bar the value is 96,
        // which is added to the existing bottom margin; zero or less leaves the layout untouched.
        if (navigationBarHeight > 0) {
            // Assumes the image's parent gives it margin layout params; the cast fails otherwise.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.bottomTipsImage.getLayoutParams();
            marginLayoutParams.bottomMargin += navigationBarHeight;
            this.bottomTipsImage.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Success and failure continue the same way, so startup never stalls on the config call.
     */
    public final void fetchStartupConfig() {
        StartupConfigService.load(new AyResponseCallback<Boolean>() {
            @Override
            public void onFail(ApiException apiException) {
                super.onFail(apiException);
                WelcomeActivity.this.loadResourcesThenDelay();
            }

            @Override
            public void onSuccess(Boolean loaded) {
                super.onSuccess(loaded);
                WelcomeActivity.this.loadResourcesThenDelay();
            }
        });
    }

    /**
     * Starts the offline resource fetch without waiting for it and schedules the agreement step
     * one second later on the main thread. It runs after the startup config and again when the
     * agreement screen returns, so the resource fetch can run twice in one launch.
     */
    public final void loadResourcesThenDelay() {
        fetchOfflineResources();
        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAgreementAndProceed(), 1000L);
    }

    /**
     * Builds a status label from the code: 100 gives "api empty data,100", 101 gives "api data
     * error,101", and any other code, e.g. 500, gives "api error,500". The label and the fixed
     * resource API path go into a JSON map sent as a Sentry message.
     */
    public final void reportApiException(@NonNull ApiException apiException) {
        String apiStatus = "api error," + apiException.code;
        int code = apiException.code;
        if (code == 100) {
            apiStatus = "api empty data," + apiException.code;
        } else if (code == 101) {
            apiStatus = "api data error," + apiException.code;
        }
        HashMap map = new HashMap();
        map.put("apiName", "napi/m/thirdParty/appAssets");
        map.put("apiStatus", apiStatus);
        Sentry.captureMessage("资源接口异常：" + JSON.toJSONString(map));
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public boolean isNeedLoadUserInfo() {
        return false;
    }

    /**
     * Content is not inset for the system bars here, so the bottom image relies on
     * adjustBottomTipsMargin to clear a navigation bar.
     */
    @Override
    public void configStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).transparentNavigationBar().init();
    }

    /**
     * Clears the stored banner flag before launching, so the banner is not offered again even if
     * this launch is interrupted.
     */
    public final void showStartBanner() {
        Cache.getAppConfig().encode("banner_key_2018_6", false);
        Intent intent = new Intent();
        intent.setClass(this, StartBannerActivity.class);
        // request code 66: start banner screen
        startActivityForResultWithNoAnim(intent, 66);
        // Called right after the launch, this replaces the opening transition with these alpha
        // animations.
        overridePendingTransition(R.anim.alpha_in2, R.anim.qy_view_alpha_in);
    }

    /**
     * A forced update opens the upgrade screen with the VersionInfo and finishes this activity,
     * ending the launch chain; otherwise normal dispatch runs and carries the VersionInfo to the
     * next screen.
     */
    public final void checkForceUpdate(VersionInfo versionInfo) {
        if (versionInfo.isForceUpdate()) {
            Intent intent = new Intent(this, AppForcedUpgradeActivity.class);
            intent.putExtra("version_info", versionInfo);
            startActivity(intent);
            finish();
            return;
        }
        dispatchStartIntent(versionInfo);
    }

    public final void disableUpdatePromptAndContinue() {
        // Stores false under updatePrompt in the ApkUpdate store before dispatching, on the paths
        // where no VersionInfo is passed on.
        MMKV.mmkvWithID("ApkUpdate").encode("updatePrompt", false);
        dispatchStart();
    }

    /**
     * A cached user counts as logged in unless the stored double-check status is false and that
     * user's verifyTwo is 1; then share and org caches are cleared and false is returned. A
     * missing status key counts as true, and status false with verifyTwo 0 still returns true when
     * a user is cached.
     */
    public final boolean isUserLoggedIn() {
        boolean doubleCheckPassed = Cache.get("CacheKey_login_double_check_status", Boolean.TRUE).booleanValue();
        User user = Cache.get("CacheKey_USER");
        int verifyTwo = user != null ? user.getVerifyTwo() : 0;
        if (!doubleCheckPassed && verifyTwo == 1) {
            CleanCacheUtil.clearShareCache(this);
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            return false;
        }
        return user != null;
    }

    public final void dispatchStart() {
        dispatchStartIntent(null);
    }

    /**
     * Synchronized so two callbacks reaching dispatch together run one after the other. Every path
     * ends by finishing this activity. With the app already initialized the launch intent goes to
     * the first handler that accepts it; otherwise the user is sent to fingerprint login, the main
     * screen or login.
     */
    public final synchronized void dispatchStartIntent(VersionInfo versionInfo) {
        boolean toScan;
        if (AppManager.isMainInit()) {
            // Handlers are tried in this order and only the first match runs; an intent none
            // accepts is dropped and the activity still finishes.
            if (LaunchIntentHandler.canHandle(getIntent())) {
                LaunchIntentHandler.handle(getIntent());
            } else if (IntentRouter.getInstance().isOpenIntent(getIntent())) {
                IntentRouter.getInstance().open(this, getIntent(), false);
            } else if (IntentRouter.getInstance().isResumeIntent(getIntent())) {
                IntentRouter.getInstance().resume();
            } else if (CommonRule.isSupportIntent(getIntent())) {
                CommonRule.jump(getIntent());
            }
            finishWithNoAnim();
            return;
        }
        // Even before initialization, an intent this handler accepts skips login routing entirely,
        // and versionInfo is not used on this path.
        if (LaunchIntentHandler.canHandle(getIntent())) {
            LaunchIntentHandler.handle(getIntent());
            finishWithNoAnim();
            return;
        }
        String extraInfo = ExtraInfoUtil.getExtraInfo(getIntent());
        // A missing intent or extra gives toScan false.
        if (getIntent() != null && getIntent().getBooleanExtra("toScan", false)) {
            toScan = true;
        } else {
            toScan = false;
        }
        if (isUserLoggedIn()) {
            // finger_is_open defaults to false, so a user with no stored setting goes to the main
            // screen.
            if (Cache.get("finger_is_open", Boolean.FALSE).booleanValue()) {
                Logger.log("welcome", "启动页->指纹登录页");
                // Forwards the launch intent's action, shortcut, push and target extras, plus
                // versionInfo, toScan and extraInfo, to the fingerprint login route.
                ARouter.getInstance().build("/login/finger").withAction(getIntent().getAction()).withParcelable("versionInfo", versionInfo).withString("shortcutExtraData", getIntent().getStringExtra("shortcutExtraData")).withBoolean("toScan", toScan).withString("extraInfo", extraInfo).withParcelable("LocalPushData", getIntent().getParcelableExtra("LocalPushData")).withSerializable("PushClickType", getIntent().getSerializableExtra("PushClickType")).withParcelable("RemotePushNotificationMessage", getIntent().getParcelableExtra("RemotePushNotificationMessage")).withString("targetId", getIntent().getStringExtra("targetId")).navigation();
            } else {
                Logger.log("welcome", "启动页->主页");
                // Passes the same extras to the main screen, except that toScan and extraInfo go
                // in as jumpToMainActivity arguments instead of separate extras.
                RouterServiceUtil.jumpToMainActivity(true, toScan, extraInfo).withAction(getIntent().getAction()).withParcelable("versionInfo", versionInfo).withString("shortcutExtraData", getIntent().getStringExtra("shortcutExtraData")).withParcelable("LocalPushData", getIntent().getParcelableExtra("LocalPushData")).withSerializable("PushClickType", getIntent().getSerializableExtra("PushClickType")).withParcelable("RemotePushNotificationMessage", getIntent().getParcelableExtra("RemotePushNotificationMessage")).withString("targetId", getIntent().getStringExtra("targetId")).navigation();
            }
        } else {
            Logger.log("welcome", "启动页->登录页");
            // The login route gets only extraInfo, and only when it is non-empty; version info and
            // push extras are not passed.
            Postcard postcardWithTransition = ARouter.getInstance().build("/login/login").withTransition(R.anim.alpha_in2, R.anim.qy_view_alpha_in);
            if (!TextUtils.isEmpty(extraInfo)) {
                postcardWithTransition.withString("extraInfo", extraInfo);
            }
            postcardWithTransition.navigation();
        }
        finishWithNoAnim();
    }

    /**
     * Zero animations after finishing suppress the exit transition; every dispatch path and each
     * safety dialog button ends here.
     */
    @Override
    public void finishWithNoAnim() {
        super.finishWithNoAnim();
        overridePendingTransition(0, 0);
    }

    public void init() {
        ImageView backgroundImage = findViewById(com.android.altano.safety.R.id.fb_welcome);
        ImageView centerImage = findViewById(com.android.altano.safety.R.id.fb_center);
        ImageView tjqhseIconImage = findViewById(com.android.altano.safety.R.id.fb_icon_tjqhse);
        this.bottomTipsImage = findViewById(com.android.altano.safety.R.id.iv_bottom_tips);
        // The bottom tip image is shown for two flavors only, with a different drawable each and
        // the second tinted white; every other flavor hides it.
        if (FlavorUtil.isGalveza()) {
            this.bottomTipsImage.setVisibility(View.VISIBLE);
            this.bottomTipsImage.setImageResource(com.android.altano.safety.R.drawable.ipv6_galveza);
        } else if (FlavorUtil.isSafety()) {
            this.bottomTipsImage.setVisibility(View.VISIBLE);
            this.bottomTipsImage.setImageResource(com.android.altano.safety.R.drawable.ipv6_safety);
            ImageViewCompat.setImageTintList(this.bottomTipsImage, ContextCompat.getColorStateList(this, R.color.white));
        } else {
            this.bottomTipsImage.setVisibility(View.GONE);
        }
        String cachedLogoUrl = Cache.get("welcome_logo_key", "");
        // Only a non-empty value starting with http counts as a cached logo; anything else falls
        // back to the configured icon.
        if (!TextUtils.isEmpty(cachedLogoUrl) && cachedLogoUrl.startsWith("http")) {
            centerImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(cachedLogoUrl).dontAnimate().into(centerImage);
        } else {
            String logoImageUrl = QYConfigUtils.getImage("welcome_icon");
            if (!TextUtils.isEmpty(logoImageUrl) && logoImageUrl.startsWith("asset:///")) {
                logoImageUrl = logoImageUrl.replace("asset:///", "file:///android_asset/");
            }
            // One flavor draws the configured logo in its own icon view instead of the center
            // view; a cached logo URL always uses the center view.
            if (FlavorUtil.isTJQSE()) {
                tjqhseIconImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this).load(logoImageUrl).dontAnimate().into(tjqhseIconImage);
            } else {
                centerImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this).load(logoImageUrl).dontAnimate().into(centerImage);
            }
        }
        String cachedBackgroundUrl = Cache.get("welcome_bg_key", "");
        // A cached background URL wins and returns early, so the configured background below is
        // not loaded.
        if (!TextUtils.isEmpty(cachedBackgroundUrl) && cachedBackgroundUrl.startsWith("http")) {
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            com.bumptech.glide.Glide.with(this).load(cachedBackgroundUrl).into(backgroundImage);
            return;
        }
        String backgroundImageUrl = QYConfigUtils.getImage("welcome");
        if (!TextUtils.isEmpty(backgroundImageUrl) && backgroundImageUrl.startsWith("asset:///")) {
            backgroundImageUrl = backgroundImageUrl.replace("asset:///", "file:///android_asset/");
        }
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        if (backgroundImageUrl.startsWith("res://")) {
            backgroundImage.setImageResource(ResUtil.getDrawableId(this, backgroundImageUrl.replace("res://", "")));
        } else {
            com.bumptech.glide.Glide.with(this).load(backgroundImageUrl).into(backgroundImage);
        }
    }

    /**
     * The banner proceeds only on RESULT_OK. The agreement screen resumes the chain for any result
     * code, and checkAgreementAndProceed then decides again from the stored acceptance.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66 && resultCode == RESULT_OK) {
            dispatchStart();
        } else if (33 == requestCode) {
            loadResourcesThenDelay();
        }
    }

    /**
     * If the app is already initialized it routes at once and never sets the layout. Otherwise the
     * layout must be set before init, which looks up its views, and a failed device check stops
     * here before fetchStartupConfig starts the async chain.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.log("welcome", "onCreate");
        if (routeIfAppInitialized()) {
            return;
        }
        setContentView(com.android.altano.safety.R.layout.activity_welcome);
        StatusBarParams.init(this);
        getBodyParent().setBackgroundColor(Color.TRANSPARENT);
        init();
        adjustBottomTipsMargin();
        if (!checkDeviceSafety()) {
            return;
        }
        fetchStartupConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
