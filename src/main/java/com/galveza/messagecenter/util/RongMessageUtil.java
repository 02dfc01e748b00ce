/*
 * Reads the extra string of a chat message and can parse it with fastjson as JSON into a given
 * class.
 */
package com.galveza.messagecenter.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * 融云消息相关工具类
 */
public class RongMessageUtil {

    /**
     * 获取消息的扩展属性
     */
    public static String getExtra(Message message) {
        MessageContent messageContent = message.getContent();
        // Only text messages supply an extra here. Other content, or an empty extra, gives an
        // empty string, never null.
        if (messageContent instanceof TextMessage) {
            String extra = ((TextMessage) messageContent).getExtra();
            if (!TextUtils.isEmpty(extra)) {
                return extra;
            }
        }
        return "";
    }

    /**
     * 获取消息的扩展属性对象
     */
    public static <T> T getExtra(Message message, Class<T> clazz) {
        String extra = getExtra(message);
        try {
            // An empty extra and a parse failure both give null, and the exception is only
            // printed.
            return !TextUtils.isEmpty(extra) ?
                    JSON.parseObject(extra, clazz) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
