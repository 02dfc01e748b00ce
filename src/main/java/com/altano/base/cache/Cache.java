package com.altano.base.cache;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.tencent.mmkv.MMKV;

/**
 * The app's key-value cache (user, ids, login and branding keys), kept by Hawk in
 * SharedPreferences. {@link #getAppConfig()} is the MMKV store of app switches (agreement, banner,
 * theme). The application calls {@link #init(Context)} first.
 */
public class Cache {

    public static void init(Context context) {
        // The isBuilt check makes repeated init calls harmless.
        if (!Hawk.isBuilt()) {
            // No encryption: Hawk's default (Conceal) is native code.
            Hawk.init(context).setEncryption(new NoEncryption()).build();
        }
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    public static <T> T get(String key, T defaultValue) {
        // Before init, reads give the default and put, delete and contains give false instead of
        // throwing.
        if (!Hawk.isBuilt()) {
            return defaultValue;
        }
        try {
            T value = Hawk.get(key, defaultValue);
            // A stored null reads as the default too.
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            // A value stored under an older class shape reads as absent.
            return defaultValue;
        }
    }

    public static <T> boolean put(String key, T value) {
        return Hawk.isBuilt() && Hawk.put(key, value);
    }

    public static boolean delete(String key) {
        return Hawk.isBuilt() && Hawk.delete(key);
    }

    public static boolean contains(String key) {
        return Hawk.isBuilt() && Hawk.contains(key);
    }

    /**
     * Every call opens the store by the ID "AppConfig". Its keys are kept apart from the Hawk keys
     * above.
     */
    public static MMKV getAppConfig() {
        return MMKV.mmkvWithID("AppConfig");
    }
}
