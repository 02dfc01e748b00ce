/*
 * Carries one picked node of the org tree between components as a Parcelable, flattening its ten
 * fields into a Parcel and reading them back in exactly the same order. The two string lists go
 * through writeStringList and createStringArrayList, so each comes back as a new list with its
 * elements in order.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A colleague (or a department/role node) picked from the org structure. name holds the path of names
 * down to the colleague, the last being its own; allParents the ids of the departments above it;
 * selectState 1 when picked. count and limit carry the page totals of the response it came in.
 */
public class OrgColleaguesEntity implements Parcelable {

    private String id;
    private String parentId;
    /**
     * name is a list, so reading the display name means taking its last element, which fails on an
     * empty list and on null.
     */
    private List<String> name;
    private String avatar;
    private String type;
    /**
     * selectState is an int that defaults to 0; this class gives no meaning to values other than
     * the picked one.
     */
    private int selectState;
    private List<String> allParents;
    private String mainJobName;
    /**
     * count and limit are plain ints held on each entity; setting them on one item changes no
     * other item.
     */
    private int count;
    private int limit;

    public OrgColleaguesEntity() {
    }

    /**
     * The read order must match writeToParcel: id, parentId, name, avatar, type, selectState,
     * allParents, mainJobName, count, limit. A list written as null reads back as null, and an
     * empty one as an empty list.
     */
    protected OrgColleaguesEntity(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        name = in.createStringArrayList();
        avatar = in.readString();
        type = in.readString();
        selectState = in.readInt();
        allParents = in.createStringArrayList();
        mainJobName = in.readString();
        count = in.readInt();
        limit = in.readInt();
    }

    public static final Creator<OrgColleaguesEntity> CREATOR = new Creator<OrgColleaguesEntity>() {
        @Override
        public OrgColleaguesEntity createFromParcel(Parcel in) {
            return new OrgColleaguesEntity(in);
        }

        @Override
        public OrgColleaguesEntity[] newArray(int size) {
            return new OrgColleaguesEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with a read in the Parcel constructor, so a new field must be added at
     * the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeStringList(name);
        dest.writeString(avatar);
        dest.writeString(type);
        dest.writeInt(selectState);
        dest.writeStringList(allParents);
        dest.writeString(mainJobName);
        dest.writeInt(count);
        dest.writeInt(limit);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public List<String> getAllParents() {
        return allParents;
    }

    public void setAllParents(List<String> allParents) {
        this.allParents = allParents;
    }

    public String getMainJobName() {
        return mainJobName;
    }

    public void setMainJobName(String mainJobName) {
        this.mainJobName = mainJobName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
