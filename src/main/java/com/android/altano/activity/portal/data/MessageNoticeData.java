package com.android.altano.activity.portal.data;

import com.galveza.component_chat.models.ServiceNoticeMessage;

import java.util.List;

/**
 * One page of the notice card: the notices and the total count.
 */
public class MessageNoticeData {
    /**
     * The total over all pages; it can be larger than the size of data.
     */
    private int count;
    private List<ServiceNoticeMessage> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ServiceNoticeMessage> getData() {
        return data;
    }

    public void setData(List<ServiceNoticeMessage> data) {
        this.data = data;
    }
}
