// Stand-in for Aliyun Sophix's manager. It keeps the settings and reports "no patch" (code 0 is
// not a code the app acts on) to the listener when initialised; nothing is downloaded or loaded.
package com.taobao.sophix;

import android.content.Context;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();
    private Context context;
    private String appVersion;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Context context) { this.context = context; return this; }
    public SophixManager setAppVersion(String appVersion) { this.appVersion = appVersion; return this; }
    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) { return this; }
    public SophixManager setEnableDebug(boolean enable) { return this; }
    public SophixManager setEnableFullLog() { return this; }
    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) { this.listener = listener; return this; }

    public void initialize() {
        if (listener != null) {
            listener.onLoad(0, 0, "stand-in: no patch", 0);
        }
    }

    /**
     * Empty here; the real manager queries for a new patch and tells the listener.
     */
    public void queryAndLoadNewPatch() {
    }

    public void cleanPatches() {
    }
}
