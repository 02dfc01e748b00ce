/*
 * A serializable model of notice categories held in four fixed groups, each with a name and a list
 * of entries that carry a name, an app value and a checked flag. getSortList flattens the groups
 * into one list for display. Each non-empty group's name comes before its entries, in the order
 * work, application, account, system.
 */
package com.galveza.component_chat.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoticeTypeBean implements Serializable {
    private FirstBean work;
    private FirstBean application;
    private FirstBean account;
    private FirstBean system;

    public FirstBean getAccount() {
        return account;
    }

    public FirstBean getApplication() {
        return application;
    }

    /**
     * Returns a raw list that mixes String group names with IncludeBean entries, so readers must
     * check each element's type. Example: work named "A" with entries x and y, application null,
     * account with an empty list, and system named "B" with entry z gives ["A", x, y, "B", z].
     */
    public List getSortList() {
        List list = new ArrayList();
        // A group whose include list is null or empty adds nothing, not even its name, so a name
        // never appears without entries after it.
        if (work != null && work.getInclude() != null && work.getInclude().size() > 0) {
            // The group name is added as it is, even when it is null.
            list.add((work.getName()));
            // The loop reads the include field directly; it is the same list that getInclude
            // returned in the check above.
            Iterator iterator = work.include.iterator();
            while (iterator.hasNext()) {
                NoticeTypeBean.FirstBean.IncludeBean includeBean = (NoticeTypeBean.FirstBean.IncludeBean) iterator.next();
                list.add(includeBean);
            }
        }

        // This block repeats the work group's steps; the order of the four blocks fixes the order
        // of the sections in the result.
        if (application != null && application.getInclude() != null && application.getInclude().size() > 0) {
            list.add((application.getName()));
            Iterator iterator = application.include.iterator();
            while (iterator.hasNext()) {
                NoticeTypeBean.FirstBean.IncludeBean includeBean = (NoticeTypeBean.FirstBean.IncludeBean) iterator.next();
                list.add(includeBean);
            }
        }

        if (account != null && account.getInclude() != null && account.getInclude().size() > 0) {
            list.add((account.getName()));
            Iterator iterator = account.include.iterator();
            while (iterator.hasNext()) {
                NoticeTypeBean.FirstBean.IncludeBean includeBean = (NoticeTypeBean.FirstBean.IncludeBean) iterator.next();
                list.add(includeBean);
            }
        }

        if (system != null && system.getInclude() != null && system.getInclude().size() > 0) {
            list.add((system.getName()));
            Iterator iterator = system.include.iterator();
            while (iterator.hasNext()) {
                NoticeTypeBean.FirstBean.IncludeBean includeBean = (NoticeTypeBean.FirstBean.IncludeBean) iterator.next();
                list.add(includeBean);
            }
        }

        return list;
    }

    public FirstBean getSystem() {
        return system;
    }

    public FirstBean getWork() {
        return work;
    }

    public void setAccount(FirstBean account) {
        this.account = account;
    }

    public void setApplication(FirstBean application) {
        this.application = application;
    }

    public void setSystem(FirstBean system) {
        this.system = system;
    }

    public void setWork(FirstBean work) {
        this.work = work;
    }



    /**
     * Holds one group: a display name and the entries listed under it.
     */
    public static class FirstBean implements Serializable {
        private String name;
        private List<IncludeBean> include;

        public List<IncludeBean> getInclude() {
            return include;
        }

        public String getName() {
            return name;
        }

        public void setInclude(List<IncludeBean> include) {
            this.include = include;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class IncludeBean implements Serializable {
            private String name;
            private String app;
            /**
             * A new entry starts checked and stays so until setCheck(false) is called.
             */
            private boolean isCheck = true;

            public String getApp() {
                return app;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setApp(String app) {
                this.app = app;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public void setName(String name) {
                this.name = name;
            }
        }


    }

}
