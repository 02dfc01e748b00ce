/*
 * Names each AyUserInfo column as a typed DBFlow Property, so queries can refer to userid,
 * imuserid and the rest without writing column strings by hand.
 */
package com.galveza.db.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of AyUserInfo, as DBFlow's processor would write them.
 */
public final class AyUserInfo_Table {

    /**
     * userid is the table's primary key, so a condition on it matches at most one row.
     */
    public static final Property<String> userid = new Property<>(AyUserInfo.class, "userid");
    public static final Property<String> username = new Property<>(AyUserInfo.class, "username");
    public static final Property<String> portrait = new Property<>(AyUserInfo.class, "portrait");
    public static final Property<String> imuserid = new Property<>(AyUserInfo.class, "imuserid");
    public static final Property<String> entName = new Property<>(AyUserInfo.class, "entName");
}
