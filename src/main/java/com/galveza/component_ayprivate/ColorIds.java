/*
 * Maps this module's R.color ids to short constant names, so screens and callbacks refer to a
 * colour by its role instead of the resource name. Each constant holds a resource id, not a colour
 * value, so it has to be resolved through resources before use, as BindPhoneActivity does for the
 * send-code text.
 */
package com.galveza.component_ayprivate;

/**
 * Colors of this module, under the names its screens and callbacks use.
 */
public final class ColorIds {
    /**
     * A resource id; resolve it through resources before setting it as text colour.
     */
    public static final int codeButtonCountdownColor = R.color.account_code_button_countdown_color;
    public static final int codeButtonTextColor = R.color.account_code_button_text_color;
    public static final int colorSelected = R.color.account_color_selected;
    public static final int colorUnselected = R.color.account_color_unselected;
    public static final int dialogMessage = R.color.account_dialog_message;
    public static final int dialogMessageExtra = R.color.account_dialog_message_extra;
    public static final int dialogNegativeButton = R.color.account_dialog_negative_button;
    public static final int disabledText = R.color.account_disabled_text;
    /**
     * BindPhoneActivity sets the send-code button to this colour when the screen opens.
     */
    public static final int disabledTextColor = R.color.account_disabled_text_color;
    public static final int enabledText = R.color.account_enabled_text;
    public static final int enabledTextColor = R.color.account_enabled_text_color;
    public static final int favoriteIconColor = R.color.account_favorite_icon_color;
    public static final int iconColor = R.color.account_icon_color;
    public static final int logoutTextColor = R.color.account_logout_text_color;
    public static final int navigation_bar = R.color.account_navigation_bar;
    public static final int switchTextColor = R.color.account_switch_text_color;
    public static final int verify_closed = R.color.account_verify_closed;
    public static final int verify_opened = R.color.account_verify_opened;
}
