package com.galveza.messagecenter;

import androidx.recyclerview.widget.RecyclerView;

import com.galveza.messagecenter.adapter.MessageCenterJobChangeAdapter;

/**
 * 消息中心的岗位变动列表（workType "jobchange"），由消息中心和工作台的岗位变动通知打开。
 */
public class MessageCenterJobChangeActivity extends MessageCenterNoticeListActivity {

    @Override
    protected String getWorkType() {
        return MsgCenterActivity.TYPE_JOB_CHANGE;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.org_msgcenter_job_change);
    }

    /**
     * Uses its own adapter, so the base adapter field stays null and the consign and comment
     * callbacks are not wired.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new MessageCenterJobChangeAdapter(items, this);
    }
}
