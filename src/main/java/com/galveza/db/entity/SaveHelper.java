/*
 * Saves a DBFlow model only when it differs from its stored row. saveOrUpdate looks the row up by
 * the table's key clause, reads at most one match back into an object, and sameColumns compares
 * every column field by field; save runs only for a new or changed row.
 */
package com.galveza.db.entity;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * The models' saveOrUpData: stores a row, replacing the one with the same key, and says whether
 * anything changed.
 */
final class SaveHelper {

    private SaveHelper() {
    }

    /** True when the row was new or differed from the stored one; null items change nothing. */
    static boolean saveOrUpdate(BaseModel item) {
        if (item == null) {
            return false;
        }
        FlowManager.TableInfo table = FlowManager.getTable(item.getClass());
        Object stored = null;
        // Tables without a key clause skip the lookup, so every item of such a table counts as
        // changed and is saved.
        if (table.keyWhere() != null) {
            // Backticks quote the table name, the limit "1" reads at most one row, and
            // try-with-resources closes the cursor.
            try (android.database.Cursor cursor = FlowManager.getDatabase().query("`" + table.name + "`", null, table.keyWhere(),
                    table.keyArgs(item), null, null, null, "1")) {
                if (cursor.moveToFirst()) {
                    stored = table.read(cursor);
                }
            }
        }
        boolean changed = stored == null || !sameColumns(table, stored, item);
        if (changed) {
            item.save();
        }
        return changed;
    }

    private static boolean sameColumns(FlowManager.TableInfo table, Object a, Object b) {
        for (Field column : table.columns) {
            try {
                // Objects.equals treats two null columns as equal; a field that cannot be read
                // counts as a difference, which leads to a save.
                if (!Objects.equals(column.get(a), column.get(b))) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
