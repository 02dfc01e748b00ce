package com.galveza.component_chat.models;

import java.io.Serializable;

/**
 * The JSON extra of an offline or countdown notice (CountDownNoticeMessage, OfflineNoticeMessage):
 * the text shown to the user and the window it holds for, start and finish in Unix seconds.
 * SealAppContext keeps the valid one in the cache under "CacheKey_offline_notice" and the portal
 * shows it as a banner until it finishes.
 */
public class NoticeMessageBean implements Serializable {

    /**
     * Both bounds are Unix seconds, so a millisecond clock must be divided by 1000 before
     * comparing, e.g. 1700000000000 ms is 1700000000.
     */
    private long start;
    private long finish;
    private String introduce;

    /**
     * fastjson maps these getter names to the JSON keys, so renaming one breaks parsing of the
     * extra.
     */
    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getFinish() {
        return finish;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
