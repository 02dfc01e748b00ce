/*
 * Gives readable names to this module's view ids. Each field holds one R.id value, so screens and
 * callbacks reach their views through these names instead of the prefixed R.id constants.
 */
package com.galveza.component_ayprivate;

/**
 * View ids of this module, under the names its screens and callbacks use.
 */
public final class ViewIds {
    public static final int appName = R.id.ayp_app_name;
    public static final int arrow = R.id.ayp_arrow;
    public static final int divider = R.id.ayp_divider;
    public static final int entName = R.id.ayp_ent_name;
    public static final int icon = R.id.ayp_icon;
    /**
     * The image_menu and item_menu groups keep underscore names. Within each group, the ids are
     * named for the arrow, label, logo, value and notice.
     */
    public static final int image_menu_arrow = R.id.ayp_image_menu_arrow;
    public static final int image_menu_label = R.id.ayp_image_menu_label;
    public static final int image_menu_logo = R.id.ayp_image_menu_logo;
    public static final int image_menu_value = R.id.ayp_image_menu_value;
    public static final int item_menu_label = R.id.ayp_item_menu_label;
    public static final int item_menu_logo = R.id.ayp_item_menu_logo;
    public static final int item_menu_notice = R.id.ayp_item_menu_notice;
    public static final int item_menu_value = R.id.ayp_item_menu_value;
    public static final int mainInfo = R.id.ayp_main_info;
    public static final int root = R.id.ayp_root;
    public static final int subDesc = R.id.ayp_sub_desc;
    public static final int subInfo = R.id.ayp_sub_info;
    public static final int time = R.id.ayp_time;
    public static final int title = R.id.ayp_title;
    public static final int value = R.id.ayp_value;
}
