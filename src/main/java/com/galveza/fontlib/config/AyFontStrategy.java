/*
 * Fills its own glyph map from the qyicon.txt asset; getMap returns that map, which stays empty
 * until chooseFontLibrary runs.
 */
package com.galveza.fontlib.config;

import android.content.Context;

import java.util.HashMap;

public class AyFontStrategy extends FontStrategy {
    private HashMap<String, String> ayMap = new HashMap<>();

    @Override
    public HashMap<String, String> getMap() {
        return ayMap;
    }

    @Override
    public void chooseFontLibrary(Context context) {
        initFontLibrary(context, "qyicon.txt",ayMap);
    }
}
