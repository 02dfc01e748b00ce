/*
 * Maps notice category strings to constants, each with a display label; setValue looks up a
 * constant by its string.
 */
package com.galveza.component_chat.models;

public enum NoticeType {
    ALL("all", "全部"),
    TO_DEAL("toDeal", "待办提醒"),
    NOTIFY("notify", "通知提醒"),
    SYSTEM("system", "系统通知"),
    ACCOUNT("account", "账号管理"),
    NO_SUBSCRIBE("unSubscribe", "查看未订阅提醒"),
    I_COMMENT("iComment", "我评论的");

    private String value;
    private String name;

    NoticeType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static NoticeType setValue(String value) {
        for (NoticeType type : NoticeType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return ALL;
    }
}
