/*
 * Holds key-to-regex pairs read from the assets file match_url.txt and tests or rewrites URLs with
 * them. init must run first: until then the map is empty, matchUrl returns false and replaceUrl
 * returns the URL unchanged.
 */
package com.altano.appresource.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.utils.FileUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 匹配或者修改 URL 链接
 */
public class MatchUrl {
    private static ArrayMap<String, String> map = new ArrayMap<>();
    /**
     * Calling init again adds new keys and overwrites existing ones; keys are never removed.
     */
    public static void init(Context context){
        JSONObject jsonObject = JSON.parseObject(FileUtil.getFromAssets(context, "match_url.txt"));
        for (String key : jsonObject.keySet()){
            map.put(key, jsonObject.getString(key));
        }
    }

    public static boolean matchUrl(String key, String url){
        return map.containsKey(key) && Pattern.compile(map.get(key)).matcher(url).find();
    }

    /**
     * Only the first regex match is located, but String.replace then swaps every literal
     * occurrence of that matched text for the key itself.
     */
    public static String replaceUrl(String key, String url){
        if (map.containsKey(key)) {
            Matcher matcher = Pattern.compile(map.get(key)).matcher(url);
            if (matcher.find()) {
                url = url.replace(matcher.group(0), key);
            }
        }
        return url;
    }
}
