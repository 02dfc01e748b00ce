/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): a typed column, as the *_Table classes hold them.
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    public Operator<T> is(T value) {
        return new Operator<>(columnName, "=", value);
    }

    public Operator<T> eq(T value) {
        return is(value);
    }

    public Operator<T> isNot(T value) {
        return new Operator<>(columnName, "!=", value);
    }

    public Operator<T> notEq(T value) {
        return isNot(value);
    }

    public Operator<T> greaterThan(T value) {
        return new Operator<>(columnName, ">", value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(columnName, "<", value);
    }

    public Operator<T> like(String pattern) {
        return new Operator<>(columnName, "LIKE", pattern);
    }

    public OrderBy asc() {
        return OrderBy.fromProperty(this).ascending();
    }

    public OrderBy desc() {
        return OrderBy.fromProperty(this).descending();
    }
}
