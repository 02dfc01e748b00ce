/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): a column of a table.
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getColumnName();
}
