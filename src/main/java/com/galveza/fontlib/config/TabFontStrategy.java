/*
 * Fills its own glyph map from the tabicon.txt asset when chooseFontLibrary runs; getMap hands
 * back that same instance, empty beforehand.
 */
package com.galveza.fontlib.config;

import android.content.Context;

import java.util.HashMap;

public class TabFontStrategy extends FontStrategy {
    private HashMap<String, String> tabMap = new HashMap<>();

    @Override
    public HashMap<String, String> getMap() {
        return tabMap;
    }

    @Override
    public void chooseFontLibrary(Context context) {
        initFontLibrary(context, "tabicon.txt", tabMap);
    }
}
