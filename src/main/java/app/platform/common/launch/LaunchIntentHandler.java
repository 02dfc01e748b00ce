package app.platform.common.launch;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.platform.common.log.Logger;

/**
 * A launch whose data is a link to one of the app's own routes (scheme not http/https, path a
 * route in the tables) opens that screen directly.
 */
public class LaunchIntentHandler {

    public static boolean canHandle(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // startsWith("http") also excludes "https" and any other scheme beginning with "http".
        if (data == null || data.getScheme() == null || data.getScheme().startsWith("http") || data.getPath() == null) {
            return false;
        }
        // An exception from building or completing the postcard means the path has no route.
        try {
            Postcard postcard = ARouter.getInstance().build(data);
            LogisticsCenter.completion(postcard);
            // A provider route counts as handled, as well as a screen.
            return postcard.getDestination() != null || postcard.getProvider() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void handle(Intent intent) {
        Logger.log("launch", "route link " + intent.getData());
        // Call only after canHandle returned true; the launch's extras are passed on to the
        // target.
        ARouter.getInstance().build(intent.getData()).with(intent.getExtras()).navigation();
    }
}
