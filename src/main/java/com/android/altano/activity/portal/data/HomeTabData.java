package com.android.altano.activity.portal.data;

/**
 * One bottom tab of the main screen as the server lists it: its id (portal, workbench, chat, dashboard, workworld, mine...), title, icon name and, for a portal tab, the portal to show.
 */
public class HomeTabData {
    /**
     * Keys MainActivity.TAB_PAGES and the fragment tag; an id not listed there shows
     * NoSupportFragment.
     */
    private String id;
    private String title;
    private String icon;
    /**
     * Only a portal tab uses it; MainActivity passes it as the portalId argument when not empty.
     */
    private String portalId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }
}
