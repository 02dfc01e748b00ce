package com.galveza.component_chat.adapter;

import android.content.Context;

import com.galveza.component_chat.models.ServiceNoticeMessage;

import java.util.List;

/**
 * The business reminders of one sender: the same cards as the platform notices, without the
 * space (the screen's title names the sender).
 */
public class NoticeAdapter extends ServiceNoticeAdapter {

    public NoticeAdapter(Context context, List<ServiceNoticeMessage> notices) {
        super(context, notices);
    }

    /**
     * false hides the space on every card; everything else is as in ServiceNoticeAdapter.
     */
    @Override
    protected boolean showEnt() {
        return false;
    }
}
