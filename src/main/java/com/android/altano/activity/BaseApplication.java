package com.android.altano.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.RouterStart;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.altano.appresource.AppManager;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.utils.ContextUtil;
import com.altano.base.utils.QYConfigUtils;
import com.elvishew.xlog.XLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galveza.component.webview.sonic.SonicRuntimeImpl;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.fontlib.IconFontManager;
import com.kongzue.dialogx.DialogX;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;

import app.platform.common.launch.DeferredInitializer;
import app.platform.common.log.Logger;

/**
 * The real application, which Sophix's stub application hands over to. It sets up what the code
 * expects before any screen starts: the MMKV and Cache stores, the flavor keys, RetrofitManager on
 * the server setting, ARouter with the route tables in the build, the activity stack, image loading
 * (Fresco) and the icon fonts. Work that needs the user's consent waits for the accepted agreement
 * (DeferredInitializer).
 */
public class BaseApplication extends Application {
    /**
     * Set first thing in onCreate; before that it is null.
     */
    public static BaseApplication baseApplication;

    /** Activities started and not yet stopped: 0 when the app is in the background. */
    private int count = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
        registerActivityLifecycleCallbacks(new ActivityCounter());
        // A process starts with no screens. A host that starts the app again in one class loader
        // (Robolectric: a new Application for each test) still holds the last start's: forget them.
        AppManager appManager = AppManager.getAppManager();
        for (Activity stale = appManager.currentActivity(); stale != null; stale = appManager.currentActivity()) {
            appManager.removeActivity(stale);
        }
        AppManager.setGlobalContext(this);

        ContextUtil.init(this);
        MMKV.initialize(this);
        Cache.init(this);
        // Written at every start, so a different build overwrites the previous values.
        Cache.put("flavor", com.android.altano.BuildConfig.FLAVOR);
        Cache.put("buildType", com.android.altano.BuildConfig.BUILD_TYPE);

        // serverUrl() may replace BaseInfo.URL, so Retrofit and the final log use the same
        // address.
        RetrofitManager.init(new RetrofitManager.Builder()
                .context(this)
                .baseUrl(serverUrl())
                .requestErrorHint(com.android.altano.safety.R.string.start_request_error)
                .timeoutErrorHint(com.android.altano.safety.R.string.start_timeout_error));

        initRouter();

        Fresco.initialize(this);
        IconFontManager.getInstance().init(this);
        // The web container's Sonic engine and DialogX, made once for the process.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(this), new SonicConfig.Builder().build());
        }
        DialogX.init(this);
        // The log that search's voice input and the beacon finder write to.
        XLog.init();
        // The portal's card types.
        com.android.altano.activity.portal.ComponentManager.init();
        // Whether the chat module is on (its provider is in the build and the config allows chat):
        // the colleague card, the personal centre, the settings and the previews read it.
        Cache.put("hasChat", ChatServiceUtil.getChatApiService() != null && QYConfigUtils.hasChat());
        // Whether the work-world part is in the build (its route group is): the timeline offers 分享 by it.
        Cache.put("hasWorkWorld", ARouter$$Root$$app.groupsInBuild().contains("workworld"));

        // Checked only here. Accepting the agreement later does not run DeferredInitializer from
        // this method. The key must match GetPermissionActivity.AGREEMENT_KEY.
        if (Cache.getAppConfig().decodeBool("agreement_version500", false)) {
            DeferredInitializer.init(this);
        }
        Logger.log("app", "started, server " + BaseInfo.URL);
    }

    /**
     * The server setting (BaseInfo: system property "altano.server.url", else the environment, else
     * localhost), read again at each start so that a new value takes effect without a new class
     * loader.
     */
    public static String serverUrl() {
        // A blank property is ignored, and BaseInfo.URL keeps its current value.
        String url = System.getProperty(BaseInfo.URL_PROPERTY);
        if (url != null && !url.trim().isEmpty()) {
            BaseInfo.setUrl(url.trim());
        }
        return BaseInfo.URL;
    }

    /**
     * ARouter finds its tables by scanning the APK's dex, which the JVM has not got. It also reads
     * them from its cache (SharedPreferences "SP_AROUTER_CACHE", key "ROUTER_MAP") when the cached
     * app version equals the installed one, so the tables in the build are written there first.
     */
    private void initRouter() {
        SharedPreferences sp = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        // The whole route set is replaced at every start.
        SharedPreferences.Editor editor = sp.edit().putStringSet("ROUTER_MAP", new HashSet<>(ARouter$$Root$$app.tablesInBuild()));
        try {
            // ARouter compares these two values. If the package info cannot be read, the tables
            // are still written without them.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            editor.putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode);
        } catch (Exception e) {
            Logger.log("app", "no package info: " + e);
        }
        // commit() writes synchronously, so the cache is in place before RouterStart.init reads
        // it.
        editor.commit();
        RouterStart.init(this);
        Logger.log("app", "route groups " + ARouter$$Root$$app.groupsInBuild());
    }

    public int getCount() {
        return count;
    }

    private class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // When screen A opens screen B, B starts before A stops, so count goes 1, 2, 1 and
            // never passes through 0.
            count++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            count--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
