// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), the fast-load web session library, which no
// registry serves: only the members the app calls. It keeps no cache: a session just loads its url.
package com.tencent.sonic.sdk;

import java.io.File;

/** The engine: made once with the app's runtime, it hands out sessions. */
public class SonicEngine {

    private static SonicEngine instance;
    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    /** The engine; throws when createInstance has not run, as the real one does. */
    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    /**
     * Nothing is preloaded here; the real engine starts a session that fetches the page ahead.
     */
    public boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        return true;
    }

    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        return url == null ? null : new SonicSession(url);
    }

    /** Empties the session cache folders. */
    public boolean cleanCache() {
        delete(runtime.getSonicCacheDir());
        return true;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
