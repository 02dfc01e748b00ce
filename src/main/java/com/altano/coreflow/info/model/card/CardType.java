/*
 * Holds the string keys that name the board, list and calendar card views.
 */
package com.altano.coreflow.info.model.card;

public class CardType {
    public static final String TYPE_BOARD = "board";//看板视图
    public static final String TYPE_LIST = "list";//列表视图
    public static final String TYPE_CALENDAR = "calendar";//日历视图
}
