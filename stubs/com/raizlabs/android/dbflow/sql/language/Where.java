/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): conditions joined by AND, order and limit; runs the query.
 * Written from the callers; queries run as parameterised SQL over Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<OrderBy> orders = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(Class<T> table) {
        this.table = table;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orders.add(orderBy);
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    public Where<T> offset(int count) {
        offset = count;
        return this;
    }

    private String whereSql(List<String> args) {
        if (conditions.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (SQLOperator c : conditions) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            c.appendConditionToQuery(sb, args);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public List<T> queryList() {
        FlowManager.TableInfo info = FlowManager.getTable(table);
        List<String> args = new ArrayList<>();
        String where = whereSql(args);
        StringBuilder order = new StringBuilder();
        for (OrderBy o : orders) {
            order.append(order.length() == 0 ? "" : ", ").append(o.toSql());
        }
        String limitSql = limit < 0 ? null : (offset < 0 ? String.valueOf(limit) : offset + "," + limit);
        List<T> result = new ArrayList<>();
        try (Cursor c = FlowManager.getDatabase().query("`" + info.name + "`", null, where, args.toArray(new String[0]), null, null,
                order.length() == 0 ? null : order.toString(), limitSql)) {
            while (c.moveToNext()) {
                result.add((T) info.read(c));
            }
        }
        return result;
    }

    /** The first row, or null when none matches. */
    public T querySingle() {
        int saved = limit;
        limit = 1;
        List<T> list = queryList();
        limit = saved;
        return list.isEmpty() ? null : list.get(0);
    }


}
