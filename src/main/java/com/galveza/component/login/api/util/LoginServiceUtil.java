package com.galveza.component.login.api.util;

import com.galveza.component.login.api.ILoginService;
import com.galveza.export.RouterHelper;

/**
 * Reaches the login module's provider from other modules.
 */
public class LoginServiceUtil {

    public static ILoginService getLoginService() {
        return RouterHelper.service(ILoginService.class);
    }

    /**
     * Opens the login screen (target 1 = normal, 2 = signed in elsewhere).
     */
    public static void goLogin(int target) {
        ILoginService service = getLoginService();
        // Without the provider, opens the login route directly with the same target.
        if (service != null) {
            service.goLogin(target);
        } else {
            // The route and the "target" key must match the login screen's, or it opens without
            // its target.
            RouterHelper.build("/login/login").withInt("target", target).navigation();
        }
    }
}
