/*
 * Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Discussion). Written from the project's callers.
 */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's Discussion is Parcelable; this stub is not.
 */
public class Discussion {
    private String id;
    private String name;
    private String creatorId;
    private List<String> memberIdList = new ArrayList<>();

    public Discussion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCreatorId() { return creatorId; }
    public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
    public List<String> getMemberIdList() { return memberIdList; }
    public void setMemberIdList(List<String> memberIdList) { this.memberIdList = memberIdList; }
}
