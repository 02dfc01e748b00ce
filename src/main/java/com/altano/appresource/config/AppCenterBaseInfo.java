/*
 * Holds relative request paths for the app center list, its first-level menu, enterprise
 * switching, user truster lookup and user switching.
 */
package com.altano.appresource.config;

public class AppCenterBaseInfo {

    public static final String REQ_APP_CENTER_DATA = "api2/appcenter/mobileList";
    public static final String APPCENTER_FIRST_LEVEL_MENU = "api2/appcenter/applist/id";
    public static final String REQ_ENT_SWITCH = "/my/switchEnt";
    public static final String REQ_USERS_ENT_INFO = "api2/user/trusters";
    public static final String REQ_USERS_SWITCH = "/my/switchUser";
}
