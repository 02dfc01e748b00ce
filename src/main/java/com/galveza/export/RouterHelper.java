package com.galveza.export;

import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the facades share: building a postcard for a path and putting extras of any type on it.
 */
public final class RouterHelper {

    private RouterHelper() {
    }

    public static Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /** The provider registered for the interface, or null when none is. */
    public static <T> T service(Class<? extends T> type) {
        try {
            return ARouter.getInstance().navigation(type);
        } catch (Exception e) {
            return null;
        }
    }

    /** Puts value under key by its type; null values are left out. */
    @SuppressWarnings("unchecked")
    public static Postcard put(Postcard postcard, String key, Object value) {
        if (value == null) {
            return postcard;
        }
        // Only the boxed types listed are matched. A Float or Short, for example, falls through
        // and goes in as Serializable.
        if (value instanceof String) {
            postcard.withString(key, (String) value);
        } else if (value instanceof Boolean) {
            postcard.withBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            postcard.withInt(key, (Integer) value);
        } else if (value instanceof Long) {
            postcard.withLong(key, (Long) value);
        } else if (value instanceof Double) {
            postcard.withDouble(key, (Double) value);
        } else if (value instanceof ArrayList && !((ArrayList<?>) value).isEmpty() && ((ArrayList<?>) value).get(0) instanceof Parcelable) {
            postcard.withParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
        } else if (value instanceof Parcelable) {
            postcard.withParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            postcard.withSerializable(key, (Serializable) value);
        } else {
            postcard.withObject(key, value);
        }
        return postcard;
    }
}
