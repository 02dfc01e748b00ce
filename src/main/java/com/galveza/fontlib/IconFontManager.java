package com.galveza.fontlib;

import android.content.Context;

import com.altano.appresource.AppManager;

import java.util.Map;

/**
 * Looks up the glyph for an icon name in the icon maps FontIconUtil loads from the assets (the
 * default map, then the app map, then the tab map). An unknown name gives "".
 */
public class IconFontManager {

    private static IconFontManager instance;

    private IconFontManager() {
    }

    public static IconFontManager getInstance() {
        if (instance == null) {
            instance = new IconFontManager();
        }
        return instance;
    }

    /**
     * Loads the maps; done on first use with the application context when nothing called it before.
     */
    public void init(Context context) {
        FontIconUtil.init(context);
    }

    private void ensureInit() {
        // A null DefaultStrategy stands for "not loaded". AppManager's application context is used
        // when init was never called.
        if (FontIconUtil.DefaultStrategy == null) {
            Context context = AppManager.getAppManager().getGlobalContext();
            if (context != null) {
                FontIconUtil.init(context);
            }
        }
    }

    private static String find(Map<String, String> map, String name) {
        // A missing map counts as no match.
        return map == null ? null : map.get(name);
    }

    public String getIcon(String name) {
        if (name == null) {
            return "";
        }
        ensureInit();
        // With no context either, every lookup gives "".
        if (FontIconUtil.DefaultStrategy == null) {
            return "";
        }
        // Order decides: a name present in several maps takes the default map's glyph.
        String glyph = find(FontIconUtil.DefaultStrategy.getMap(), name);
        if (glyph == null) {
            glyph = find(FontIconUtil.AyStrategy.getMap(), name);
        }
        if (glyph == null) {
            glyph = find(FontIconUtil.TabFontStrategy.getMap(), name);
        }
        return glyph == null ? "" : glyph;
    }

    public String getIconText(String name) {
        return getIcon(name);
    }
}
