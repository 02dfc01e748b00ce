package com.galveza.component_ayprivate;

/**
 * Drawables of this module, under the names its screens and callbacks use.
 */
public final class DrawableIds {
    /**
     * ImageIds.defaultAvatar points to the same drawable.
     */
    public static final int defaultAvatar = R.drawable.account_default_avatar;
    public static final int female = R.drawable.account_female;
    public static final int male = R.drawable.account_male;
}
