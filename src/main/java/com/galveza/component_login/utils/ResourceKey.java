/*
 * String constants for login and welcome logo and background keys; the class holds no logic.
 */
package com.galveza.component_login.utils;

public class ResourceKey {
    public static final String LOGIN_LOGO_KEY ="login_logo_key" ;
    public static final String LOGIN_BG_KEY ="login_bg_key" ;
    public static final String WELCOME_BG_KEY ="welcome_bg_key" ;
    public static final String WELCOME_LOGO_KEY ="welcome_logo_key" ;
}
