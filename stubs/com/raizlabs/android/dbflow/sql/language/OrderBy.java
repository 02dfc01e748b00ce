/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): an ORDER BY term (ascending unless told otherwise).
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class OrderBy {

    private final String column;
    private boolean ascending = true;

    private OrderBy(String column) {
        this.column = column;
    }

    public static OrderBy fromProperty(IProperty property) {
        return new OrderBy(property.getColumnName());
    }

    public static OrderBy fromString(String column) {
        return new OrderBy(column);
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    String toSql() {
        return "`" + column + "` " + (ascending ? "ASC" : "DESC");
    }
}
