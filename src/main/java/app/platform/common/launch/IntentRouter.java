package app.platform.common.launch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.AppManager;

import app.platform.common.log.Logger;

/**
 * Routes a second launch into the running app: a web link opens in the app's browser, a plain
 * launcher tap brings the current screen back to the front.
 */
public class IntentRouter {
    private static final IntentRouter INSTANCE = new IntentRouter();

    public static IntentRouter getInstance() {
        return INSTANCE;
    }

    /** An http(s) link handed to the app (ACTION_VIEW). */
    public boolean isOpenIntent(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return false;
        }
        Uri data = intent.getData();
        // The scheme must be exactly "http" or "https"; a link with any other scheme is not routed
        // here.
        return data != null && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()));
    }

    public void open(Activity activity, Intent intent, boolean finishAfter) {
        // Call only after isOpenIntent returned true; the intent must be non-null.
        String url = intent.getDataString();
        Logger.log("launch", "open link " + url);
        ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("url", url).navigation(activity);
        // The calling screen closes only after the browser screen has been started.
        if (finishAfter) {
            activity.finish();
        }
    }

    /** A launcher tap (MAIN / LAUNCHER) while the app runs. */
    public boolean isResumeIntent(Intent intent) {
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    public void resume() {
        Activity current = AppManager.getAppManager().currentActivity();
        // With an empty stack, or a top screen that is already finishing, nothing is started.
        if (current != null && !current.isFinishing()) {
            Intent intent = new Intent(current, current.getClass());
            // REORDER_TO_FRONT brings the existing instance forward instead of creating a second
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            current.startActivity(intent);
        }
    }
}
