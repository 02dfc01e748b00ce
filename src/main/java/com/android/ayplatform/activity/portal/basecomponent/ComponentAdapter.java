package com.android.ayplatform.activity.portal.basecomponent;

/**
 * What a portal card needs from the list that shows it: a redraw of its own row or of all rows.
 * PortalComponentAdapter is the one implementation.
 */
public interface ComponentAdapter {
    /**
     * position is the card's index in the portal list.
     */
    void notifyItemChanged(int position);

    void notifyDataSetChanged();
}
