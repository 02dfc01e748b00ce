package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A user as chat shows them: platform user id, IM user id, name, avatar and enterprise.
 */
@Table(database = AyDatabase.class)
public class AyUserInfo extends BaseModel implements Serializable {

    /**
     * userid is the only key, so saving a second user with the same userid replaces the first row
     * instead of adding one.
     */
    @PrimaryKey
    public String userid;
    public String username;
    public String portrait;
    public String imuserid;
    public String entName;

    public AyUserInfo() {
    }

    public AyUserInfo(String userid, String username, String portrait, String imuserid) {
        this.userid = userid;
        this.username = username;
        this.portrait = portrait;
        this.imuserid = imuserid;
    }

    /** Stores the user, replacing the row with the same userid; true when anything changed. */
    public static boolean saveOrUpData(AyUserInfo item) {
        // Returns false without writing when the stored row already holds the same column values.
        return SaveHelper.saveOrUpdate(item);
    }
}
