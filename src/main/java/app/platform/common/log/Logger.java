package app.platform.common.log;

import android.util.Log;

/**
 * The app's start-up and navigation log, written to logcat under "App/" + tag.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // A null message is logged as "null"; tag "launch" logs under "App/launch".
        Log.i("App/" + tag, msg == null ? "null" : msg);
    }
}
