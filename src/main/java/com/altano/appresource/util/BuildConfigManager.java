/*
 * Process-wide singleton holding one flag for whether the NoActionBar theme is in use; it stays
 * false until setUseNoActionBarTheme changes it.
 */
package com.altano.appresource.util;

/**
 * Description：Android theme：NoActionBar 主题的标记
 */
public class BuildConfigManager {

    private static BuildConfigManager instance;
    private boolean isUseNoActionBarTheme = false;

    private BuildConfigManager() {
    }

    public static BuildConfigManager getInstance() {
        if (instance == null) {//懒汉式
            synchronized (BuildConfigManager.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new BuildConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isUseNoActionBarTheme() {
        return isUseNoActionBarTheme;
    }

    public void setUseNoActionBarTheme(boolean useNoActionBarTheme) {
        isUseNoActionBarTheme = useNoActionBarTheme;
    }
}
