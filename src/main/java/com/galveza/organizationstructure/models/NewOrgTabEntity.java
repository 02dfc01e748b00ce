/*
 * A plain holder for one breadcrumb level. It keeps the list fragment instance itself, so the
 * fragment stays referenced for as long as the tab does.
 */
package com.galveza.organizationstructure.models;

import com.galveza.organizationstructure.fragment.OrgDetailListFragment;

/**
 * 通讯录顶上的一个层级标签：节点名、节点 id，以及显示该层的列表页。
 */
public class NewOrgTabEntity {
    private String name;
    /**
     * A primitive long, so it stays 0 until it is set.
     */
    private long orgNodeId;
    private OrgDetailListFragment orgDetailListFragment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrgNodeId() {
        return orgNodeId;
    }

    public void setOrgNodeId(long orgNodeId) {
        this.orgNodeId = orgNodeId;
    }

    public OrgDetailListFragment getOrgDetailListFragment() {
        return orgDetailListFragment;
    }

    public void setOrgDetailListFragment(OrgDetailListFragment orgDetailListFragment) {
        this.orgDetailListFragment = orgDetailListFragment;
    }
}
