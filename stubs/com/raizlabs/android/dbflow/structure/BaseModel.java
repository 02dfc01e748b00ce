/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): the stored model's base: save, insert, update, delete, exists.
 * Written from the callers; stores models by reflection over Android's SQLite (the one
 * Robolectric gives on the JVM). Members the tree calls only.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /** Stores the row, replacing the one with the same key. */
    public boolean save() {
        FlowManager.TableInfo table = FlowManager.getTable(getClass());
        // One INSERT OR REPLACE, where DBFlow checks exists() and then updates or inserts.
        long id = FlowManager.getDatabase().insertWithOnConflict("`" + table.name + "`", null, table.values(this), SQLiteDatabase.CONFLICT_REPLACE);
        table.setAutoKey(this, id);
        return id != -1;
    }

    public long insert() {
        FlowManager.TableInfo table = FlowManager.getTable(getClass());
        long id = FlowManager.getDatabase().insert("`" + table.name + "`", null, table.values(this));
        table.setAutoKey(this, id);
        return id;
    }

    /** Rewrites the row with this model's key; false when the table has no key or no such row. */
    public boolean update() {
        FlowManager.TableInfo table = FlowManager.getTable(getClass());
        String where = table.keyWhere();
        if (where == null) {
            return false;
        }
        ContentValues values = table.values(this);
        return FlowManager.getDatabase().update("`" + table.name + "`", values, where, table.keyArgs(this)) > 0;
    }

    public boolean delete() {
        FlowManager.TableInfo table = FlowManager.getTable(getClass());
        String where = table.keyWhere();
        if (where == null) {
            return false;
        }
        return FlowManager.getDatabase().delete("`" + table.name + "`", where, table.keyArgs(this)) > 0;
    }

    public boolean exists() {
        FlowManager.TableInfo table = FlowManager.getTable(getClass());
        String where = table.keyWhere();
        if (where == null) {
            return false;
        }
        try (Cursor c = FlowManager.getDatabase().query("`" + table.name + "`", null, where, table.keyArgs(this), null, null, null, "1")) {
            return c.moveToFirst();
        }
    }
}
