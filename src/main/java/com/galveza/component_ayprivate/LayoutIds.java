/*
 * Maps this module's R.layout ids to short constant names, so screens, adapters and callbacks pick
 * a layout by its role, e.g. extraInfoItem for a row of the extra-info list. Each value is a
 * resource id, ready to inflate.
 */
package com.galveza.component_ayprivate;

/**
 * Layouts of this module, under the names its screens and callbacks use.
 */
public final class LayoutIds {
    public static final int callOverlay = R.layout.qy_ayprivate_call_overlay;
    public static final int commonServiceMessage = R.layout.qy_ayprivate_common_service_message;
    public static final int extraInfoItem = R.layout.qy_ayprivate_extra_info_item;
    public static final int fragmentAccountSettings = R.layout.qy_ayprivate_fragment_account_settings;
    public static final int fragmentLayout = R.layout.qy_ayprivate_fragment_layout;
    public static final int itemEntJob = R.layout.qy_ayprivate_item_ent_job;
    public static final int itemOffLine = R.layout.qy_ayprivate_item_off_line;
    public static final int itemUser = R.layout.qy_ayprivate_item_user;
    public static final int view_image_menu_item = R.layout.qy_ayprivate_view_image_menu_item;
    public static final int view_item_menu = R.layout.qy_ayprivate_view_item_menu;
    public static final int view_item_text_set = R.layout.qy_ayprivate_view_item_text_set;
}
