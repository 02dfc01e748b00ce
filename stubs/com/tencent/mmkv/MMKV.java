// Stand-in for Tencent MMKV (com.tencent:mmkv), whose store is native code with no JVM build.
// A working key-value store: one map per id, kept in memory and written to a file under
// <rootDir>/<id>.mmkv, so values survive a new instance in the same process and the next run.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike MMKV, which keeps each store in a memory-mapped file handled by native code, this stub
 * holds a plain map and rewrites the whole map to its file with Java serialization on every write.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static final Map<String, MMKV> INSTANCES = new ConcurrentHashMap<>();
    private static String rootDir;

    private final String id;
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV(String id) {
        this.id = id;
        load();
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        return initialize(dir.getAbsolutePath());
    }

    public static synchronized String initialize(String dir) {
        if (!dir.equals(rootDir)) {
            rootDir = dir;
            INSTANCES.clear();
        }
        new File(dir).mkdirs();
        return dir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /**
     * Real MMKV throws IllegalStateException when initialize has not been called first. This stub
     * hands out a store anyway, with no file behind it, so its values live only in memory.
     */
    public static MMKV mmkvWithID(String id) {
        return INSTANCES.computeIfAbsent(id, MMKV::new);
    }

    private File file() {
        return rootDir == null ? null : new File(rootDir, id + ".mmkv");
    }

    @SuppressWarnings("unchecked")
    private void load() {
        File f = file();
        if (f == null || !f.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            values.putAll((Map<String, Object>) in.readObject());
        } catch (Exception e) {
            // An unreadable file is an empty store, as a fresh install would be.
        }
    }

    private synchronized void save() {
        File f = file();
        if (f == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(new HashMap<>(values));
        } catch (Exception e) {
            // Memory stays the source of truth when the file cannot be written.
        }
    }

    private boolean put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        save();
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String key, T def, Class<?> type) {
        Object v = values.get(key);
        return type.isInstance(v) ? (T) v : def;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, float value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }
    public boolean encode(String key, byte[] value) { return put(key, value); }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean def) { return read(key, def, Boolean.class); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int def) { return read(key, def, Integer.class); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long def) { return read(key, def, Long.class); }
    public float decodeFloat(String key, float def) { return read(key, def, Float.class); }
    public double decodeDouble(String key, double def) { return read(key, def, Double.class); }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String def) { return read(key, def, String.class); }
    public Set<String> decodeStringSet(String key, Set<String> def) { return read(key, def, Set.class); }
    public byte[] decodeBytes(String key) { return read(key, null, byte[].class); }

    public boolean containsKey(String key) { return values.containsKey(key); }
    public void removeValueForKey(String key) { put(key, null); }
    public String[] allKeys() { return values.keySet().toArray(new String[0]); }
    public void clearAll() { values.clear(); save(); }

    // SharedPreferences
    @Override public Map<String, ?> getAll() { return new HashMap<>(values); }
    @Override public String getString(String key, String def) { return decodeString(key, def); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return decodeStringSet(key, def); }
    @Override public int getInt(String key, int def) { return decodeInt(key, def); }
    @Override public long getLong(String key, long def) { return decodeLong(key, def); }
    @Override public float getFloat(String key, float def) { return decodeFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return decodeBool(key, def); }
    @Override public boolean contains(String key) { return containsKey(key); }
    @Override public Editor edit() { return this; }
    /**
     * Real MMKV throws UnsupportedOperationException for change listeners. Here registering and
     * unregistering do nothing, so no listener is ever told of a change.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { }

    // SharedPreferences.Editor: every write is stored at once, so commit and apply only confirm.
    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> value) { encode(key, value); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
