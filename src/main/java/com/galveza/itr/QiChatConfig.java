/*
 * Static holder for two chat display modes, plus static state for jumping to and highlighting a
 * quoted message. Each mode is cached in a static field and stored through Cache under its own
 * key. A getter reads Cache only while its field is still 0. A setter updates both the field and
 * Cache.
 */
package com.galveza.itr;

import com.altano.base.cache.Cache;

public class QiChatConfig {

    public final static int MESSAGE_VIEW_MODE_ALL_LEFT =2;
    private final static String MESSAGE_VIEW_MODE_KEY = "show_message_mode";
    private static int messageViewMode;

    /**
     * OLD and NORMAL are both 1, and NEW equals ALL_LEFT (2), so these names cannot be told apart
     * by value.
     */
    public static final int MESSAGE_VIEW_MODE_OLD = 1;
    public static final int MESSAGE_VIEW_MODE_NEW = MESSAGE_VIEW_MODE_ALL_LEFT;
    public static final int MESSAGE_VIEW_MODE_NORMAL = 1;

    private static int messageItemMode;
    private final static String MESSAGE_ITEM_MODE_KEY = "show_message_item_mode";

    public static String quoteBackMsgId = ""; //要回溯的消息id
    public static long quoteBackMsgTime; //要回溯的消息时间
    public static String quoteHighLightMsgId = ""; //要高亮的消息id

    public static int getMessageItemMode() {
        // 0 marks the field as not loaded yet. The value read from Cache, with NEW (2) passed as
        // the fallback, is kept so later calls skip Cache.
        if (messageItemMode == 0)
            messageItemMode = Cache.get(MESSAGE_ITEM_MODE_KEY, MESSAGE_VIEW_MODE_NEW);
        return messageItemMode;
    }

    public static int getMessageViewMode() {
        if (messageViewMode == 0)
            messageViewMode = Cache.get(MESSAGE_VIEW_MODE_KEY, MESSAGE_VIEW_MODE_NORMAL);
        return messageViewMode;
    }

    public static void setMessageItemMode(int messageItemMode) {
        QiChatConfig.messageItemMode = messageItemMode;
        Cache.put(MESSAGE_ITEM_MODE_KEY, messageItemMode);
    }

    public static void setMessageViewMode(int messageViewMode) {
        QiChatConfig.messageViewMode = messageViewMode;
        Cache.put(MESSAGE_VIEW_MODE_KEY, messageViewMode);
    }
}
