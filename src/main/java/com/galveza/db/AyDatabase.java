package com.galveza.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's local database: users, groups, contacts, posts and search history.
 */
@Database(name = AyDatabase.NAME, version = AyDatabase.VERSION)
public class AyDatabase {

    /**
     * DBFlow opens the database file under this name; renaming it leaves the existing rows behind.
     */
    public static final String NAME = "AyDatabase";
    public static final int VERSION = 1;
}
