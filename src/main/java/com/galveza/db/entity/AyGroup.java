/*
 * Stores a chat group's id, name and avatar as a DBFlow row keyed by groupId. Being Serializable,
 * it can also be handed between screens whole.
 */
package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A chat group: id, name and avatar.
 */
@Table(database = AyDatabase.class)
public class AyGroup extends BaseModel implements Serializable {

    /**
     * Primary key, so at most one stored row exists per group id.
     */
    @PrimaryKey
    public String groupId;
    public String groupName;
    public String groupAvatar;

    /**
     * DBFlow needs this no-argument constructor to build a row object before filling its public
     * fields.
     */
    public AyGroup() {
    }

    public AyGroup(String groupId, String groupName, String groupAvatar) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
    }

    /**
     * Returns SaveHelper.saveOrUpdate's result unchanged; AyCallUser uses the same helper.
     */
    public static boolean saveOrUpData(AyGroup item) {
        return SaveHelper.saveOrUpdate(item);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }
}
