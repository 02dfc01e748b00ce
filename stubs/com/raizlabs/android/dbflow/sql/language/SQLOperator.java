/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): one condition of a WHERE clause.
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends this condition with "?" for its values, and the values to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
