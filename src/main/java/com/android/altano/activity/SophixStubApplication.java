/*
 * An Application subclass that loads Sophix hot patches before handing over to BaseApplication,
 * which the nested stub's annotation names. attachBaseContext first installs MultiDex, then
 * configures and initializes SophixManager with the installed version name. Patch load results
 * arrive in the listener, which logs each one and clears cached patches for one result code.
 */
package com.android.altano.activity;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";
    @SophixEntry(BaseApplication.class) // ApplicationAlias 也就是真的 Application
    static class RealApplicationStub {
    }
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before initSophix so classes outside the primary dex can be resolved when the patch
        // manager starts.
        MultiDex.install(this);
        initSophix();
    }
    private void initSophix() {
        // Stays 0.0.0 if the package lookup throws, so initialization still proceeds with a
        // version string.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // Logs mode, code, handled patch version and info for every load result
                        // before branching on the code.
                        Log.i(TAG, "hotfix result ->" + mode + "/" + code + "/" + handlePatchVersion + "/" + info);
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.i(TAG, "sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                        } else if (code == 13) {
                            // 清除补丁缓存
                            SophixManager.getInstance().cleanPatches();
                        }
                    }
                })
                .initialize();
    }
}
