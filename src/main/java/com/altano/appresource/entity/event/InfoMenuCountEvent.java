package com.altano.appresource.entity.event;

/**
 * The number of items under an information label (of an app), for its menu badge.
 */
public class InfoMenuCountEvent {

    private final int count;
    private final String labelId;
    private String appId;

    /**
     * Leaves appId null, so receivers must allow a count that has no app.
     */
    public InfoMenuCountEvent(int count, String labelId) {
        this.count = count;
        this.labelId = labelId;
    }

    public InfoMenuCountEvent(int count, String appId, String labelId) {
        this(count, labelId);
        this.appId = appId;
    }

    public int getCount() {
        return count;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getAppId() {
        return appId;
    }
}
