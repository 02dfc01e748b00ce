package com.galveza.messagecenter;

/**
 * 消息中心的系统消息列表（workType "system"），由消息中心和工作台的系统通知打开。
 */
public class MessageCenterSystemMessageActivity extends MessageCenterNoticeListActivity {

    /**
     * The type is fixed, so any "workType" extra in the intent is ignored.
     */
    @Override
    protected String getWorkType() {
        return MsgCenterActivity.TYPE_SYSTEM;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.org_msgcenter_system);
    }
}
