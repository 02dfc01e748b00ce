package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An enterprise's org-structure version as the server last reported it; a change means its
 * members must be fetched again.
 */
@Table(database = AyDatabase.class)
public class AyEntOrgAction extends BaseModel {

    /**
     * entId is the key, so each enterprise has one row.
     */
    @PrimaryKey
    public String entId;
    public String action;
    /**
     * Kept as the server's text; no parsing is done here.
     */
    public String updateTime;

    /**
     * DBFlow needs a no-argument constructor to build rows it loads.
     */
    public AyEntOrgAction() {
    }

    /** True when the enterprise is new or its row changed. */
    public static boolean saveOrUpData(AyEntOrgAction item) {
        return SaveHelper.saveOrUpdate(item);
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
