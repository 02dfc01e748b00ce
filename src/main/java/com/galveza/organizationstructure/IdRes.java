/*
 * Re-exports the generated view ids of the discuss-at picker screens as public constants, so other
 * code can refer to them through one class.
 */
package com.galveza.organizationstructure;

/**
 * 讨论里 @ 人的几个选人页所找的控件。
 */
public final class IdRes {
    /**
     * Each value is copied from R.id when the class initializes, so it always matches the ids
     * generated for this module.
     */
    public static final int org_back = R.id.org_back;
    public static final int org_confirm = R.id.org_confirm;
    public static final int org_search_view = R.id.org_search_view;
    public static final int org_recycler_view = R.id.org_recycler_view;
    public static final int org_search_recycler_view = R.id.org_search_recycler_view;
    public static final int role_back = R.id.role_back;
    public static final int role_confirm = R.id.role_confirm;
    public static final int role_search_view = R.id.role_search_view;
    public static final int role_recycler_view = R.id.role_recycler_view;
    public static final int role_search_recycler_view = R.id.role_search_recycler_view;
    public static final int search_toggle = R.id.search_toggle;
    public static final int quick_select_org = R.id.quick_select_org;
    public static final int quick_select_role = R.id.quick_select_role;
    public static final int quick_select_group = R.id.quick_select_group;

    /**
     * Private, so no instance can be made outside the class; it only holds constants.
     */
    private IdRes() {
    }
}
