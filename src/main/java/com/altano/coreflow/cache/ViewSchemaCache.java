package com.altano.coreflow.cache;

import com.altano.coreflow.entity.SchemaModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Field definitions of the apps whose lists are open, under "information_" or "workflow_" plus
 * the app's id.
 */
public class ViewSchemaCache {
    private static final ViewSchemaCache INSTANCE = new ViewSchemaCache();
    private final Map<String, SchemaModel> models = new HashMap<>();

    public static ViewSchemaCache get() {
        return INSTANCE;
    }

    /**
     * The model under key; an unknown key gives an empty model, so a list shows raw values
     * rather than failing.
     */
    public synchronized SchemaModel get(String key) {
        // The empty model is stored, so later gets return the same instance and the list keeps
        // using it until a put replaces it.
        SchemaModel model = models.get(key);
        if (model == null) {
            model = new SchemaModel();
            models.put(key, model);
        }
        return model;
    }

    public synchronized void put(String key, SchemaModel model) {
        // Replaces any model under the key, including one that get created empty.
        models.put(key, model);
    }

    public synchronized void clear() {
        models.clear();
    }
}
