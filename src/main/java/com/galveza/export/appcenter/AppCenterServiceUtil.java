/*
 * Opens app-centre screens: the centre itself by its ARouter path and the market by explicit class
 * name. It also hands out the config manager provider, which is null when none is registered.
 */
package com.galveza.export.appcenter;

import android.content.Context;
import android.content.Intent;

import com.altano.base.utils.ContextUtil;
import com.galveza.export.RouterHelper;

public class AppCenterServiceUtil {

    static final String APP_MARKET_ACTIVITY = "com.android.altano.activity.appmarket.AppMarketActivity";

    public static void navigateToAppCenter() {
        RouterHelper.build("/appcenter/AppCenterActivity").navigation();
    }

    public static void navigateToAppMarket() {
        // The market screen has no route: it is started by its class name.
        Context context = ContextUtil.getContext();
        if (context != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the start work when ContextUtil's context is not an
            // activity.
            Intent intent = new Intent().setClassName(context, APP_MARKET_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static IAppConfigManagerService getAppConfigManagerService() {
        return RouterHelper.service(IAppConfigManagerService.class);
    }
}
