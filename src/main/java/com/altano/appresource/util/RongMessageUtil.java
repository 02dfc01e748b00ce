/*
 * Reads the extra string of a Rong IM text message, and can parse it into an object with fastjson.
 */
package com.altano.appresource.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongMessageUtil {

    /**
     * Returns the extra only for a TextMessage whose extra is non-empty; every other case gives an
     * empty string, never null.
     */
    public static String getExtra(Message message){
        MessageContent content = message.getContent();
        if(content instanceof TextMessage){
            TextMessage textMessage = (TextMessage) content;

            String extra = textMessage.getExtra();

            if(!TextUtils.isEmpty(extra)){
                return extra;
            }
        }
        return "";
    }

    /**
     * Returns null both when there is no extra and when parsing throws, so null does not tell
     * those cases apart.
     */
    public static <T> T getExtra(Message message, Class<T> tclass){
        String extra = getExtra(message);

        try {
            if(!TextUtils.isEmpty(extra)){
                return JSON.parseObject(extra,tclass);
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
