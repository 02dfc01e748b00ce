/*
 * Models one node of an organization tree that arrives as JSON and is passed between Android
 * components as a Parcelable. Besides the JSON-mapped attributes, it carries view state: check,
 * expand and selection flags. It also holds two recursive lists of its own type, data for the
 * expanded children and parentData for the ancestor list. Parcelling one node therefore writes
 * every nested node through this class's own CREATOR. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class OrganizationStructureEntity implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back: id, the two type
        // strings, level, the three parent longs, order, name, pinyin, description, four flag
        // bytes, selectState, the two node lists and the two string lists.
        dest.writeLong(this.id);
        dest.writeString(this.type);
        dest.writeString(this.Type);
        dest.writeInt(this.level);
        dest.writeLong(this.parent);
        dest.writeLong(this.parent_id);
        dest.writeLong(this.Parent);
        dest.writeInt(this.order);
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.description);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(canCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(canJumpColleagues ? (byte) 1 : (byte) 0);
        dest.writeByte(canExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(isExpand ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectState);
        // Each nested node writes its own full field set, so the parcel grows with the depth and
        // size of the subtree.
        dest.writeTypedList(this.data);
        dest.writeTypedList((this.parentData));
        dest.writeStringList(this.blackNames);
        dest.writeStringList(this.allParents);

    }

    public OrganizationStructureEntity() {
    }

    /**
     * Field initializers run before this body, so the default empty lists and canExpand = true are
     * created first and then overwritten by the values read here.
     */
    public OrganizationStructureEntity(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
        this.Type = in.readString();
        this.level = in.readInt();
        this.parent = in.readLong();
        this.parent_id = in.readLong();
        this.Parent = in.readLong();
        this.order = in.readInt();
        this.name = in.readString();
        this.pinyin = in.readString();
        this.description = in.readString();
        this.canCheck = in.readByte() != 0;
        this.canJumpColleagues = in.readByte() != 0;
        this.canExpand = in.readByte() != 0;
        this.isExpand = in.readByte() != 0;
        this.selectState = in.readInt();

        // A list that was null when written is read back as null, not as the empty default.
        this.data = in.createTypedArrayList(OrganizationStructureEntity.CREATOR);
        this.parentData = in.createTypedArrayList(OrganizationStructureEntity.CREATOR);
        this.blackNames = in.createStringArrayList();
        this.allParents = in.createStringArrayList();
    }

    public static final Creator<OrganizationStructureEntity> CREATOR = new Creator<OrganizationStructureEntity>() {
        @Override
        public OrganizationStructureEntity createFromParcel(Parcel source) {
            return new OrganizationStructureEntity(source);
        }

        @Override
        public OrganizationStructureEntity[] newArray(int size) {
            return new OrganizationStructureEntity[size];
        }
    };

    @JSONField(name = "id")
    private long id;
    /**
     * type and Type are separate JSON keys that differ only in case; getType and setType work on
     * Type, while type is filled only through JSON and the parcel.
     */
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "Type")
    private String Type;
    @JSONField(name = "level")
    private int level;
    /**
     * parent, parent_id and Parent are three separate JSON keys, each with its own long field and
     * parcel slot; none is derived from another.
     */
    @JSONField(name = "parent")
    private long parent;
    @JSONField(name = "parent_id")
    private long parent_id;
    @JSONField(name = "Parent")
    private long Parent;
    @JSONField(name = "order")
    private int order;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "pinyin")
    private String pinyin;
    @JSONField(name = "description")
    private String description;

    private boolean canCheck;
    /**
     * A node built with the no-argument constructor starts expandable; the parcel constructor
     * replaces this with the stored flag.
     */
    private boolean canExpand = true;
    private boolean canJumpColleagues;
    /*是否 是展开状态*/
    private boolean isExpand;
    /*选择状态*/
    private int selectState;
    /*展开状态数据*/
    private List<OrganizationStructureEntity> data = new ArrayList<>();
    /*父级列表*/
    private List<OrganizationStructureEntity> parentData = new ArrayList<>();

    /**
     * count is not written to the parcel, so a node rebuilt from a parcel reports 0.
     */
    private int count;

    /**
     * Its elements are untyped; like count, this list is left out of the parcel and starts empty
     * in a rebuilt copy.
     */
    private List blackList = new ArrayList();

    private List<String> blackNames = new ArrayList<>();

    private List<String> allParents = new ArrayList<>();

    /**
     * Static accessor returning the same CREATOR instance the framework uses.
     */
    public static Creator<OrganizationStructureEntity> getCREATOR() {
        return CREATOR;
    }

    public List<String> getAllParents() {
        return allParents;
    }

    public List getBlackList() {
        return blackList;
    }

    public List<String> getBlackNames() {
        return blackNames;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the live list, so changes the caller makes alter this node's children directly.
     */
    public List<OrganizationStructureEntity> getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public long getParent() {
        return parent;
    }

    public List<OrganizationStructureEntity> getParentData() {
        return parentData;
    }

    public long getParent_id() {
        return parent_id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getSelectState() {
        return selectState;
    }

    /**
     * Reads the capitalised Type field, not the lowercase type.
     */
    public String getType() {
        return Type;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public boolean isCanExpand() {
        return canExpand;
    }

    public boolean isCanJumpColleagues() {
        return canJumpColleagues;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAllParents(List<String> allParents) {
        this.allParents = allParents;
    }

    public void setBlackList(List blackList) {
        this.blackList = blackList;
    }

    public void setBlackNames(List<String> blackNames) {
        this.blackNames = blackNames;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public void setCanJumpColleagues(boolean canJumpColleagues) {
        this.canJumpColleagues = canJumpColleagues;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<OrganizationStructureEntity> data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The setter name drops the is prefix, but it writes isExpand.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public void setParentData(List<OrganizationStructureEntity> parentData) {
        this.parentData = parentData;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    /**
     * Writes Type, matching getType; the lowercase type field is left untouched.
     */
    public void setType(String type) {
        Type = type;
    }
}
