/*
 * Gives typed column handles for WorkbenchSearchHistory queries. Each Property names its column by
 * the field's string name, so renaming a field means changing its string here too.
 */
package com.galveza.db.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of WorkbenchSearchHistory, as DBFlow's processor would write them.
 */
public final class WorkbenchSearchHistory_Table {

    public static final Property<String> userId = new Property<>(WorkbenchSearchHistory.class, "userId");
    public static final Property<String> key = new Property<>(WorkbenchSearchHistory.class, "key");
    public static final Property<Long> searchTime = new Property<>(WorkbenchSearchHistory.class, "searchTime");
}
