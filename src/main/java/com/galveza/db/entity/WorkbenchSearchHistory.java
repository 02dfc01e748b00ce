/*
 * Keeps one DBFlow row in AyDatabase for each word a user searched. The composite key of userId
 * and key maps a repeated word for the same user onto the same row, whose searchTime can then be
 * refreshed.
 */
package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A word a user searched the workbench for, and when.
 */
@Table(database = AyDatabase.class)
public class WorkbenchSearchHistory extends BaseModel {

    @PrimaryKey
    public String userId;
    @PrimaryKey
    public String key;
    public long searchTime;

    /**
     * DBFlow needs this no-argument constructor to build the rows it loads from the table.
     */
    public WorkbenchSearchHistory() {
    }

    public WorkbenchSearchHistory(String userId, String key, long searchTime) {
        this.userId = userId;
        this.key = key;
        this.searchTime = searchTime;
    }
}
