package com.altano.coreflow.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Per form (its FormKey), the JSON array of field ids the user may not write on that form; a
 * node makes those rows read-only.
 */
public class UnwriteFieldCache {
    private static final UnwriteFieldCache INSTANCE = new UnwriteFieldCache();
    private final Map<String, String> fields = new HashMap<>();

    public static UnwriteFieldCache get() {
        return INSTANCE;
    }

    public synchronized String get(String formKey) {
        // Null when nothing was put for the form. The JSON text is stored as given and is not
        // parsed here.
        return fields.get(formKey);
    }

    public synchronized void put(String formKey, String fieldIdsJson) {
        // A later put for the same form replaces the earlier list of ids.
        fields.put(formKey, fieldIdsJson);
    }

    public synchronized void remove(String formKey) {
        fields.remove(formKey);
    }

    public synchronized void clear() {
        fields.clear();
    }
}
