package com.galveza.messagecenter.proce.interfImpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.export.messagecenter.IMessageCenterApiService;

/**
 * 消息中心对外提供的服务：打开某个通知账号的通知列表。
 */
@Route(path = "/messagecenter/api")
public class MessageCenterApiImpl implements IMessageCenterApiService {

    @Override
    public void navigateNoticeList(String targetId, String from, String systemName, String entName) {
        // Extras go under these exact names; the target page must read them by the same keys.
        ARouter.getInstance().build("/messagecenter/PlatformNoticeActivity")
                .withString("targetId", targetId)
                .withString("from", from)
                .withString("systemName", systemName)
                .withString("entName", entName)
                .navigation();
    }

    @Override
    public void init(Context context) {
    }
}
