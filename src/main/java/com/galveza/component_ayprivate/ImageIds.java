package com.galveza.component_ayprivate;

/**
 * Images of this module, under the names its screens and callbacks use.
 */
public final class ImageIds {
    /**
     * The same drawable as DrawableIds.defaultAvatar, under the image name.
     */
    public static final int defaultAvatar = R.drawable.account_default_avatar;
}
