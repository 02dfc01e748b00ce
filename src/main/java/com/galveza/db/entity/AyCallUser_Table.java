package com.galveza.db.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of AyCallUser, as DBFlow's processor would write them.
 */
public final class AyCallUser_Table {

    /**
     * The column names must match AyCallUser's field names exactly.
     */
    public static final Property<String> phone = new Property<>(AyCallUser.class, "phone");
    public static final Property<String> name = new Property<>(AyCallUser.class, "name");
}
