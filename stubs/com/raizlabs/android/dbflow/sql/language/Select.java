/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): SELECT * (the column list is not used by the callers).
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    /**
     * The properties are ignored: this stub always selects every column, where DBFlow selects only
     * the given ones.
     */
    public Select(IProperty... properties) {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
