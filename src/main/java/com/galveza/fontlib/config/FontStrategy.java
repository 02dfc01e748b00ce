/*
 * Turns a JSON asset that maps icon names to hex code points into a map from each name to its
 * glyph string. initFontLibrary reads the asset as UTF-8 text, then parses it and adds each
 * converted entry to the caller's map without clearing it. Errors are printed, not thrown.
 */
package com.galveza.fontlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

public abstract class FontStrategy implements FontStrategyInterface {
    public abstract HashMap<String, String> getMap();
    /**
     * Yields null if opening or reading the asset throws IOException.
     */
    private String getIconText(Context context, String path) {
        String result = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses the JSON map of icon name to hex code and puts each name with its glyph into the given map.
     */
    private void getIconMap(String iconTxt, HashMap<String,String> map) {
        try {
            HashMap<String, String> tempMap = (HashMap<String, String>) JSON.parseObject(iconTxt, HashMap.class);
            Set<String> keySet = tempMap.keySet();
            for (String key : keySet) {
                // Example: "1F600" becomes code point 0x1F600, which is a two-char surrogate pair.
                // Blank or non-hex values become 0 and so an empty string. Any exception ends the
                // loop, and the map keeps only the entries added before it.
                map.put(key, getIconByUnicode(getHexByString(tempMap.get(key))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getHexByString(String hexString) {
        int result = 0;
        if (!TextUtils.isEmpty(hexString)) {
            try {
                result = Integer.parseInt(hexString, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private String getIconByUnicode(int unicode) {
        return unicode == 0 ? "" : new String(Character.toChars(unicode));
    }

    protected void initFontLibrary(Context context, String path, HashMap<String, String> map) {
        String input = getIconText(context, path);
        getIconMap(input,map);
    }
}
