/*
 * Maps a phone number to a name in the app's DBFlow database. The number is the primary key, so
 * each number holds at most one row.
 */
package com.galveza.db.entity;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A colleague's phone number, so an incoming call can show who is ringing.
 */
@Table(database = AyDatabase.class)
public class AyCallUser extends BaseModel {

    @PrimaryKey
    public String phone;
    /**
     * Not a key, so two numbers may carry the same name.
     */
    public String name;

    public AyCallUser() {
    }

    /**
     * Returns SaveHelper.saveOrUpdate's result unchanged.
     */
    public static boolean saveOrUpData(AyCallUser item) {
        return SaveHelper.saveOrUpdate(item);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
