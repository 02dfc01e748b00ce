package com.altano.appresource.request;

import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.appresource.user.UsersAndEntServieImpl;
import com.altano.base.httplib.callback.AyResponseCallback;

/**
 * The enterprises (and accounts) the user can switch to, for the pickers outside the switch screen:
 * the same request as UsersAndEntServieImpl.getUsersAndEnt.
 */
public class EntRequest {

    /**
     * Both methods issue the identical request. Neither one narrows the reply, so getSwitchEntData
     * receives the same data as this method.
     */
    public static void getSwitchUserAndEntData(String entId, AyResponseCallback<SwitchUserAndEntData> callback) {
        UsersAndEntServieImpl.getUsersAndEnt(entId, callback);
    }

    public static void getSwitchEntData(String entId, AyResponseCallback<SwitchUserAndEntData> callback) {
        UsersAndEntServieImpl.getUsersAndEnt(entId, callback);
    }
}
