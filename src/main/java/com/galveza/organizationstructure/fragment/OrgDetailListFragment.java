/*
 * Variant of NewOrgDetailListFragment that is created with a node id and a level, and adapts the
 * parent's item-click listener to OrgDetailListener. Department clicks and member clicks are
 * forwarded unchanged, with the level passed as type.
 */
package com.galveza.organizationstructure.fragment;

/**
 * 通讯录的一层：下级部门与本层的人。点部门往下一层，点人看他的资料（或把分享发给他）。
 */
public class OrgDetailListFragment extends NewOrgDetailListFragment {

    public static OrgDetailListFragment newInstance(long orgNodeId, int level) {
        OrgDetailListFragment fragment = new OrgDetailListFragment();
        fragment.orgNodeId = orgNodeId;
        fragment.level = level;
        return fragment;
    }

    /**
     * Each call replaces the parent's list-click listener. The listener must be non-null, because
     * every click dereferences it.
     */
    public void setOrgDetailListener(final OrgDetailListener listener) {
        setOnListItemClick(new OnListItemClickListener() {
            @Override
            public void onOrgItemClick(int level, String name, long orgNodeId) {
                listener.onOrgClick(level, name, orgNodeId);
            }

            @Override
            public void onMemberItemClick(int level, String name, String userId) {
                listener.onUserClick(level, name, userId);
            }
        });
    }

    public interface OrgDetailListener {
        void onOrgClick(int type, String name, long nodeId);

        void onUserClick(int type, String name, String accountId);
    }
}
