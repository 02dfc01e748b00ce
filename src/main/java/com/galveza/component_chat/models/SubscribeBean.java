package com.galveza.component_chat.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One space (enterprise platform) whose notices can be subscribed to. Its children are the
 * systems of that space (PlatForm.Child); each system holds the apps and senders (SubChild) that
 * are switched on or off one by one. The subscription screens show them as one flat list built by
 * getList / getSearchList: a SubscribeBean row, a PlatForm row (the system tabs that filter the
 * space), a Child row (the system's title) and its SubChild cells.
 */
public class SubscribeBean {

    private String entId;
    private String entName;
    private List<PlatForm.Child> children;
    /**
     * Tells whether the space is expanded to list its systems. Without it only the space row is
     * built.
     */
    private boolean showSystem;
    /** The system tab chosen in this space ("" shows every system). */
    private String filterId = "";

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public List<PlatForm.Child> getChildren() {
        return children;
    }

    public void setChildren(List<PlatForm.Child> children) {
        this.children = children;
    }

    public boolean isShowSystem() {
        return showSystem;
    }

    public void setShowSystem(boolean showSystem) {
        this.showSystem = showSystem;
    }

    public String getFilterId() {
        return filterId;
    }

    /**
     * The rows of the manager list. A non-empty platFormId sets that space's system tab to childId
     * first ("" = all systems). Spaces whose systems are not loaded or not shown give one row.
     */
    public static List getList(List<SubscribeBean> platforms, String platFormId, String childId) {
        List rows = new ArrayList();
        if (platforms == null) {
            return rows;
        }
        for (SubscribeBean bean : platforms) {
            // Only the named space's tab changes. An empty platFormId keeps every earlier choice,
            // which lets checkStatus rebuild without resetting tabs.
            if (!TextUtils.isEmpty(platFormId) && platFormId.equals(bean.entId)) {
                // A null childId is treated like "", which shows all systems.
                bean.filterId = childId == null ? "" : childId;
            }
            rows.add(bean);
            if (!bean.showSystem || bean.children == null) {
                continue;
            }
            // The tab row is a snapshot with a final selectedId, so the list must be rebuilt after
            // a tab changes.
            rows.add(new PlatForm(bean.entId, bean.children, bean.filterId));
            // Row order example: space A with systems s1 (apps x, y) and s2 (app z), no tab
            // chosen, gives A, tabs, s1, x, y, s2, z.
            for (PlatForm.Child child : bean.children) {
                // With a tab chosen only that system is listed. filterId "s2" in the example above
                // gives A, tabs, s2, z.
                if (!TextUtils.isEmpty(bean.filterId) && !bean.filterId.equals(child.id)) {
                    continue;
                }
                rows.add(child);
                if (child.children != null) {
                    for (PlatForm.Child.SubChild sub : child.children) {
                        // Each cell is stamped with its space's id at build time, because the
                        // switch handlers and checkSearchStatus match on it.
                        sub.platFormId = bean.entId;
                        rows.add(sub);
                    }
                }
            }
        }
        return rows;
    }

    /** Search results: each space that has matches, then its matching apps as cells. */
    public static List getSearchList(List<SubscribeBean> result) {
        // Search ignores showSystem and the chosen tab. It lists every app of every system, with
        // no tab or system rows.
        List rows = new ArrayList();
        if (result == null) {
            return rows;
        }
        for (SubscribeBean bean : result) {
            List cells = new ArrayList();
            if (bean.children != null) {
                for (PlatForm.Child child : bean.children) {
                    if (child.children == null) {
                        continue;
                    }
                    for (PlatForm.Child.SubChild sub : child.children) {
                        sub.platFormId = bean.entId;
                        cells.add(sub);
                    }
                }
            }
            // A space without any matching cell is dropped entirely, header included.
            if (!cells.isEmpty()) {
                rows.add(bean);
                rows.addAll(cells);
            }
        }
        return rows;
    }

    /** Records a switched subscription in the space's data and rebuilds the manager rows. */
    public static List checkStatus(List<SubscribeBean> platforms, String id, String platFormId, boolean isChecked, boolean isUser) {
        if (platforms != null) {
            for (SubscribeBean bean : platforms) {
                // entId must be non-null here. Only the named space is touched.
                if (!bean.entId.equals(platFormId) || bean.children == null) {
                    continue;
                }
                for (PlatForm.Child child : bean.children) {
                    if (child.children == null) {
                        continue;
                    }
                    // The loop does not stop at the first hit, so the same app listed under two
                    // systems of the space is switched in both places. isUser tells an app and a
                    // sender with the same id apart.
                    for (PlatForm.Child.SubChild sub : child.children) {
                        if (sub.id.equals(id) && sub.isUser == isUser) {
                            sub.subscribe = isChecked;
                        }
                    }
                }
            }
        }
        // "" leaves every space's tab as it was.
        return getList(platforms, "", "");
    }

    /** Records a switched subscription in the search rows themselves. */
    public static void checkSearchStatus(List rows, String id, String platFormId, boolean isChecked) {
        // This updates only the search rows, not the space data, and rows must not be null. It
        // matches on id and stamped space, without isUser.
        for (Object row : rows) {
            if (row instanceof PlatForm.Child.SubChild) {
                PlatForm.Child.SubChild sub = (PlatForm.Child.SubChild) row;
                if (sub.id.equals(id) && TextUtils.equals(sub.platFormId, platFormId)) {
                    sub.subscribe = isChecked;
                }
            }
        }
    }

    /** The tab row of one space: its systems, and the one chosen. */
    public static class PlatForm {
        private final String entId;
        private final List<Child> children;
        private final String selectedId;

        public PlatForm(String entId, List<Child> children, String selectedId) {
            this.entId = entId;
            this.children = children;
            this.selectedId = selectedId;
        }

        public String getEntId() {
            return entId;
        }

        public List<Child> getChildren() {
            return children;
        }

        public String getSelectedId() {
            return selectedId;
        }

        /** A system of the space. */
        public static class Child {
            private String id;
            private String name;
            private List<SubChild> children;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SubChild> getChildren() {
                return children;
            }

            public void setChildren(List<SubChild> children) {
                this.children = children;
            }

            /** An app (or a sender, isUser) whose notices are subscribed or not. */
            public static class SubChild {
                private String id;
                private String name;
                private boolean isUser;
                private boolean subscribe;
                private transient String platFormId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public boolean isUser() {
                    return isUser;
                }

                public void setUser(boolean user) {
                    isUser = user;
                }

                public boolean isSubscribe() {
                    return subscribe;
                }

                public void setSubscribe(boolean subscribe) {
                    this.subscribe = subscribe;
                }

                public String getPlatFormId() {
                    return platFormId;
                }
            }
        }
    }
}
