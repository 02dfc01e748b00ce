package com.galveza.component_chat.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a grouped member list (A–Z colleagues, @-mention picker): a search row (view type 0),
 * a group title (1) or the members under a title (2), with paging state.
 */
public class AtMemberBean {
    private String groupName;
    private String index;
    private int viewType;
    private int memberTitleIndex;
    /**
     * Never null through the setters; setMembers(null) stores an empty list.
     */
    private List<MemberBean> members = new ArrayList<>();
    /**
     * Whether more members of this group remain to be loaded.
     */
    private boolean hasMore;
    private String total;
    private boolean select;

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public int getMemberTitleIndex() { return memberTitleIndex; }
    public void setMemberTitleIndex(int memberTitleIndex) { this.memberTitleIndex = memberTitleIndex; }
    public List<MemberBean> getMembers() { return members; }
    public void setMembers(List<MemberBean> members) { this.members = members == null ? new ArrayList<MemberBean>() : members; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    /** A colleague as the contact and member endpoints list them. */
    public static class MemberBean {
        private String userId;
        private String imUserId;
        private String realName;
        private String memberName;
        private String avatar;
        private boolean select;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getImUserId() { return imUserId; }
        public void setImUserId(String imUserId) { this.imUserId = imUserId; }
        public String getRealName() { return realName; }
        public void setRealName(String realName) { this.realName = realName; }
        /** The name shown in member lists; the real name when the server sends none. */
        public String getMemberName() { return memberName != null ? memberName : realName; }
        /**
         * An empty name is kept as it is; only null falls back to the real name in getMemberName.
         */
        public void setMemberName(String memberName) { this.memberName = memberName; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
