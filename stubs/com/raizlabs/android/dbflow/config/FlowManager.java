/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): opens the one database file and maps model classes to tables.
 * Written from the callers; stores models by reflection over Android's SQLite (the one
 * Robolectric gives on the JVM). Members the tree calls only.
 */
package com.raizlabs.android.dbflow.config;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Models are mapped to tables by reflecting over their fields at run time, whereas DBFlow builds
 * these mappings from code that its annotation processor generates at compile time.
 */
public class FlowManager {

    public static final String DATABASE_FILE = "dbflow.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    /** Opens the database of this application (a new application closes the last one's). */
    public static synchronized void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            closeDatabase();
            context = app;
        }
    }

    private static void closeDatabase() {
        if (database != null) {
            database.close();
        }
        database = null;
        TABLES.clear();
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Closes the database and forgets the tables (the next call reopens it). */
    public static synchronized void destroy() {
        closeDatabase();
        context = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // Without init, the running application's database is used (a new one replaces the last).
        Context running = currentApplication();
        // DBFlow requires init before any database use and fails without it. Here a missing init
        // instead falls back to the running application, and a newly running application replaces
        // the last one's database.
        if (running != null && running != context && (context == null || context instanceof Application)) {
            init(running);
        }
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("FlowManager.init(context) was not called");
            }
            database = context.openOrCreateDatabase(DATABASE_FILE, Context.MODE_PRIVATE, null);
            TABLES.clear();
        }
        return database;
    }

    /** The table for a model class, created in the database on first use. */
    public static synchronized TableInfo getTable(Class<?> type) {
        SQLiteDatabase db = getDatabase();
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            // Each table is created lazily with CREATE TABLE IF NOT EXISTS, so a changed model
            // never alters an existing table, and the @Database version and migrations are never
            // consulted. DBFlow creates all tables when the database is first created and runs
            // migrations when the version changes.
            db.execSQL(info.createSql());
            TABLES.put(type, info);
        }
        return info;
    }

    /** A stored model class's name, columns and keys, read from its fields. */
    public static final class TableInfo {

        public final Class<?> type;
        public final String name;
        public final List<Field> columns = new ArrayList<>();
        public final List<Field> keys = new ArrayList<>();
        private Field autoKey;

        TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            this.name = table != null && !table.name().isEmpty() ? table.name() : type.getSimpleName();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Fields of any other type, such as Date, are dropped silently and never
                    // stored. DBFlow stores such fields through its type converters.
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(ColumnIgnore.class) || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null) {
                        keys.add(f);
                        if (pk.autoincrement()) {
                            autoKey = f;
                        }
                    }
                }
            }
        }

        public static String column(Field f) {
            Column c = f.getAnnotation(Column.class);
            return c != null && !c.name().isEmpty() ? c.name() : f.getName();
        }

        static String sqlType(Class<?> t) {
            if (t == String.class) {
                return "TEXT";
            }
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class || t == Short.class
                    || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
                return "REAL";
            }
            if (t == byte[].class) {
                return "BLOB";
            }
            return null;
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(name).append("` (");
            for (int i = 0; i < columns.size(); i++) {
                Field f = columns.get(i);
                sb.append(i == 0 ? "" : ", ").append('`').append(column(f)).append("` ").append(sqlType(f.getType()));
                if (f == autoKey) {
                    sb.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            if (autoKey == null && !keys.isEmpty()) {
                sb.append(", PRIMARY KEY(");
                for (int i = 0; i < keys.size(); i++) {
                    sb.append(i == 0 ? "" : ", ").append('`').append(column(keys.get(i))).append('`');
                }
                sb.append(')');
            }
            return sb.append(')').toString();
        }

        /** The model's column values; an unset autoincrement key is left for SQLite to give. */
        public ContentValues values(Object model) {
            ContentValues values = new ContentValues();
            for (Field f : columns) {
                Object v = get(f, model);
                if (f == autoKey && (v == null || ((Number) v).longValue() == 0)) {
                    continue;
                }
                putValue(values, column(f), v);
            }
            return values;
        }

        public void setAutoKey(Object model, long rowId) {
            if (autoKey != null && rowId >= 0) {
                try {
                    Class<?> t = autoKey.getType();
                    autoKey.set(model, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
                } catch (IllegalAccessException ignored) {
                }
            }
        }

        /** "key1 = ? AND key2 = ?" with the model's key values; null when the table has no key. */
        public String keyWhere() {
            if (keys.isEmpty()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (Field f : keys) {
                sb.append(sb.length() == 0 ? "" : " AND ").append('`').append(column(f)).append("` = ?");
            }
            return sb.toString();
        }

        public String[] keyArgs(Object model) {
            String[] args = new String[keys.size()];
            for (int i = 0; i < keys.size(); i++) {
                args[i] = toArg(get(keys.get(i), model));
            }
            return args;
        }

        public Object read(Cursor cursor) {
            try {
                Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object model = ctor.newInstance();
                for (Field f : columns) {
                    int i = cursor.getColumnIndex(column(f));
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(model, cursor.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(model, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(model, cursor.getLong(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(model, cursor.getShort(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(model, cursor.getInt(i) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(model, cursor.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(model, cursor.getFloat(i));
                    } else if (t == byte[].class) {
                        f.set(model, cursor.getBlob(i));
                    }
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + type.getName() + ": it needs a no-argument constructor", e);
            }
        }

        static Object get(Field f, Object model) {
            try {
                return f.get(model);
            } catch (IllegalAccessException e) {
                return null;
            }
        }
    }

    public static String toArg(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        }
        return String.valueOf(v);
    }

    static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Integer || v instanceof Short) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        }
    }
}
