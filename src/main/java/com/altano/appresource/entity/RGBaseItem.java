/*
 * Shared base for the items of a role-group list, where each subclass reports its kind through
 * type() as one of the three constants. All items share a title, a group id, check and expand
 * flags, an id and a list of RoleBean entries. The base writes its fields to a parcel first and
 * subclasses append their own after calling super, reading them back in the same order. hashCode
 * and equals key on getGroupId(), so a subclass that overrides that getter changes both.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public abstract class RGBaseItem implements Parcelable {

    public static final int GROUP_TYPE = 0;
    public static final int CHILD_TYPE = 1;
    public static final int UNGROUP_TYPE = 2;

    /**
     * Never null after either constructor, since both create a fresh list; setBlackList can still
     * replace it with any list.
     */
    private ArrayList<RoleBean> blackList;
    private String title;
    private String groupId;
    private boolean isChecked;
    private boolean isExpand;

    public int id;

    public RGBaseItem() {
        blackList = new ArrayList<>();
    }


    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public ArrayList<RoleBean> getBlackList() {
        return blackList;
    }

    public void setBlackList(ArrayList<RoleBean> blackList) {
        this.blackList = blackList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public abstract int type();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Hashes only the value returned by getGroupId(); a null id hashes to a fixed value.
        return Objects.hash(groupId);
    }

    /**
     * A role item equals only itself here; any other RGBaseItem is compared by groupId, and any
     * other object is not equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof RGRoleItem) {
            return this == obj;
        } else {
            if (!(obj instanceof RGBaseItem)) {
                return false;
            }
            RGBaseItem other = (RGBaseItem) obj;
            // Group ids are compared null-safely.
            if (Objects.equals(this.getGroupId(), other.getGroupId())) {
                return true;
            }
            return false;
        }
    }

    public RGBaseItem(Parcel in) {
        blackList = new ArrayList<>();
        // readTypedList fills the fresh list in place using RoleBean.CREATOR, matching the
        // writeTypedList call that comes first in writeToParcel.
        in.readTypedList(blackList, RoleBean.CREATOR);
        id = in.readInt();
        title = in.readString();
        groupId = in.readString();
        isChecked = in.readByte() != 0;
        isExpand = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Subclasses call this first and then append their own fields, so this order must stay
        // fixed for every subclass reader.
        parcel.writeTypedList(blackList);
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(groupId);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeByte((byte) (isExpand ? 1 : 0));
    }


}
