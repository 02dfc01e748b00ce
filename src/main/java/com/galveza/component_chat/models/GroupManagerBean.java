/*
 * Holds one row of a mixed list, where viewType says which one of the other fields the row
 * carries: the title text, an IM Conversation, a department DptGroup or an AyGroup. Nothing here
 * ties the fields to the type, so whoever builds a row must set the field that matches its
 * viewType; the fields it does not set stay null.
 */
package com.galveza.component_chat.models;

import com.altano.appresource.entity.DptGroup;
import com.galveza.db.entity.AyGroup;

import io.rong.imlib.model.Conversation;

/**
 * One row of the "my groups" list: a section title (view type 0), a discussion (1), a department
 * group (2) or a private group (3).
 */
public class GroupManagerBean {
    private int viewType;
    private String groupTitle;
    private Conversation conversation;
    private DptGroup dptGroup;
    private AyGroup group;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public DptGroup getDptGroup() {
        return dptGroup;
    }

    public void setDptGroup(DptGroup dptGroup) {
        this.dptGroup = dptGroup;
    }

    public AyGroup getGroup() {
        return group;
    }

    public void setGroup(AyGroup group) {
        this.group = group;
    }
}
