/*
 * Reads the extra string carried by text messages and can parse it as JSON into a given type with
 * fastjson.
 */
package com.galveza.component_chat.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongMessageUtil {

    /**
     * Returns the extra only for TextMessage content with a non-empty extra; every other case
     * gives the empty string, never null.
     */
    public static String getExtra(Message message){
        MessageContent messageContent = message.getContent();
        if(messageContent instanceof TextMessage){
            String extra =  ((TextMessage) messageContent).getExtra();
            if(!TextUtils.isEmpty(extra)){
                return extra;
            }
        }
        return "";
    }

    /**
     * Yields null when there is no extra or when parsing throws, so callers must handle null; the
     * parse error is only printed.
     */
    public static <T> T getExtra(Message message, Class<T> clazz){
        String json = getExtra(message);
        try{
            if(!TextUtils.isEmpty(json)){
                return JSON.parseObject(json, clazz);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
