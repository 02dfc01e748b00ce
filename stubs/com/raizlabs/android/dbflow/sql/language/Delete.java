/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): empties whole tables.
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    public static void table(Class<?> table) {
        FlowManager.TableInfo info = FlowManager.getTable(table);
        FlowManager.getDatabase().delete("`" + info.name + "`", null, null);
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> t : tables) {
            table(t);
        }
    }
}
