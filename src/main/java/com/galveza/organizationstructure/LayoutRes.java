/*
 * Exposes the layout ids of the discuss-at picker screens as constants, copied from R.layout when
 * the class initializes.
 */
package com.galveza.organizationstructure;

/**
 * 讨论里 @ 人的几个选人页所用的布局。
 */
public final class LayoutRes {
    public static final int activity_discuss_at_org = R.layout.activity_discuss_at_org;
    public static final int activity_discuss_at_role_group = R.layout.activity_discuss_at_role_group;
    public static final int activity_quick_select_member = R.layout.activity_quick_select_member;

    private LayoutRes() {
    }
}
