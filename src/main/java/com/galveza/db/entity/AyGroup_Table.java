package com.galveza.db.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of AyGroup, as DBFlow's processor would write them.
 */
public final class AyGroup_Table {

    /**
     * The column names must match AyGroup's field names exactly.
     */
    public static final Property<String> groupId = new Property<>(AyGroup.class, "groupId");
    public static final Property<String> groupName = new Property<>(AyGroup.class, "groupName");
    public static final Property<String> groupAvatar = new Property<>(AyGroup.class, "groupAvatar");
}
