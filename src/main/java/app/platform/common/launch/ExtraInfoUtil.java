package app.platform.common.launch;

import android.content.Intent;
import android.net.Uri;

/**
 * The "extraInfo" a launch carries to the next screen: the intent extra, or the same-named query
 * parameter of a link that opened the app.
 */
public class ExtraInfoUtil {
    public static final String KEY = "extraInfo";

    public static String getExtraInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        String extra = intent.getStringExtra(KEY);
        // The intent extra wins when both it and the link's parameter are present.
        if (extra != null) {
            return extra;
        }
        Uri data = intent.getData();
        // getQueryParameter throws on a non-hierarchical URI, so only hierarchical links are read.
        if (data != null && data.isHierarchical()) {
            return data.getQueryParameter(KEY);
        }
        return null;
    }
}
