package com.altano.appresource.util.speech;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Turns a speech recognizer's JSON result into its text: the first candidate word of each
 * segment ({"ws":[{"cw":[{"w":"..."}]}, ...]}), in order. Text that is not such JSON comes back
 * as it is.
 */
public class SpeechResultParser {

    public static String parse(String json) {
        if (json == null) {
            return "";
        }
        try {
            JSONObject object = JSON.parseObject(json);
            JSONArray words = object.getJSONArray("ws");
            if (words == null) {
                return json;
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < words.size(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates != null && !candidates.isEmpty()) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
            return text.toString();
        } catch (Exception e) {
            return json;
        }
    }
}
