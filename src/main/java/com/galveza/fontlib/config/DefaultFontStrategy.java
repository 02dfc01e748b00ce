/*
 * Fills its own glyph map from the icon.txt asset when chooseFontLibrary runs; until then getMap
 * returns the same map, still empty.
 */
package com.galveza.fontlib.config;

import android.content.Context;

import java.util.HashMap;

public class DefaultFontStrategy extends FontStrategy {
    private HashMap<String, String> defaultMap = new HashMap<>();

    @Override
    public HashMap<String, String> getMap() {
        return defaultMap;
    }

    @Override
    public void chooseFontLibrary(Context context) {
        initFontLibrary(context, "icon.txt", defaultMap);
    }
}
