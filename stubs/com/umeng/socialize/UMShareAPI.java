// Stand-in for the Umeng social SDK, which no registry serves and whose platform apps are absent on
// the JVM. Every platform counts as installed, and a sign-in answers at once, as a plain stand-in:
// uid "standin-<platform>" and name "Stand-in <platform>".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        Map<String, String> data = new HashMap<>();
        String name = media.name().toLowerCase();
        data.put("uid", "standin-" + name);
        data.put("openid", "standin-" + name);
        data.put("name", "Stand-in " + name);
        listener.onComplete(media, 2, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
