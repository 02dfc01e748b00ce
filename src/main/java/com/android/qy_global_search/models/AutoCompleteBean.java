/*
 * Holds autocomplete results as three independent lists: app entries, history strings and staff
 * entries. Each list stays null until its setter is called, and setters store the given list
 * reference as is, so later changes to that list show through the getter. The nested app and staff
 * classes are plain field holders, and SearchType can wrap one of their entries at a time.
 */
package com.android.qy_global_search.models;

import java.util.List;

public class AutoCompleteBean {

    private List<AutoCompleteAppBean> app;
    /**
     * History entries are bare strings, unlike the app and staff lists, which hold structured
     * entries.
     */
    private List<String> history;
    private List<AutoCompleteStaffBean> staff;

    public List<AutoCompleteAppBean> getApp() {
        return app;
    }

    public List<String> getHistory() {
        return history;
    }

    public List<AutoCompleteStaffBean> getStaff() {
        return staff;
    }

    public void setApp(List<AutoCompleteAppBean> app) {
        this.app = app;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }

    public void setStaff(List<AutoCompleteStaffBean> staff) {
        this.staff = staff;
    }

    /**
     * One app suggestion; all five fields are strings that start null, and the setters do no
     * validation.
     */
    public static class AutoCompleteAppBean {
        private String appId;
        private String appType;
        private String entId;
        private String link;
        private String name;

        public String getAppId() {
            return appId;
        }

        public String getAppType() {
            return appType;
        }

        public String getEntId() {
            return entId;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One staff suggestion; like the app entry it carries entId, link and name, but it has userId
     * where the app entry has appId and has no appType.
     */
    public static class AutoCompleteStaffBean {
        private String entId;
        private String link;
        private String name;
        private String userId;


        public String getEntId() {
            return entId;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
