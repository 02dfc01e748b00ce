package com.altano.base.utils;

import android.content.Context;

public class ResUtil {

    /** The id of the drawable with this name in the app's package, or 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        // Looks only in the app's own package, and a name with an extension such as ".png" gives
        // 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
