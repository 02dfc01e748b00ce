package com.galveza.component_ayprivate;

/**
 * The search page animation of this module, under the names its screens and callbacks use.
 */
public final class SearchPageIds {
    /**
     * This is an animation resource id, not a layout or view id.
     */
    public static final int homeSearch = R.anim.qy_ayprivate_search_enter;
}
