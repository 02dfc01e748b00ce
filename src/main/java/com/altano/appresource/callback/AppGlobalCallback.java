package com.altano.appresource.callback;

import android.content.Context;

/**
 * What the Application offers the rest of the app: the handler for being signed out from
 * elsewhere (another device took the account).
 */
public interface AppGlobalCallback {

    /**
     * The handler to call when the server reports that the account was taken over elsewhere.
     */
    OfflineCallback getOfflineCallback();

    interface OfflineCallback {
        /**
         * The account went offline: clear the session and return to sign-in.
         */
        void offline(Context context);
    }
}
