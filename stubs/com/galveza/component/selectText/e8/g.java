// Stand-in for the renamed share/OAuth SDK wrapper (selectText.e8.g): shares a link to, or
// authorises with, Weibo (a), WeChat (b) or QQ (c). No platform app runs on the JVM: each request
// is recorded in `requests` and answered with `answer` (success unless a run sets another).
package com.galveza.component.selectText.e8;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class g {
    public static final String a = "SINA";
    public static final String b = "WEIXIN";
    public static final String c = "QQ";

    public enum Answer { SUCCESS, FAILED, CANCEL }

    public static Answer answer = Answer.SUCCESS;
    public static final List<String> requests = new ArrayList<>();

    /** Shares a link: platform, url, title, text, image. */
    public static void c(String platform, String url, String title, String text, Object image, e callback) {
        requests.add("share " + platform + " " + url + " " + title + " " + text);
        answer(platform, callback);
    }

    /** Authorises with the platform's account. */
    public static void b(Activity activity, String platform, e callback) {
        requests.add("auth " + platform);
        answer(platform, callback);
    }

    private static void answer(String platform, e callback) {
        if (callback == null) {
            return;
        }
        switch (answer) {
            case SUCCESS:
                callback.onSuccess(platform, null);
                break;
            case FAILED:
                callback.onFailed(platform);
                break;
            default:
                callback.onCancel(platform);
                break;
        }
    }
}
