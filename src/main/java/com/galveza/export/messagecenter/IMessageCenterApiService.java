/*
 * Declares the message centre provider, whose single call opens the notice list for a target.
 */
package com.galveza.export.messagecenter;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The message centre's provider (/messagecenter/api). */
public interface IMessageCenterApiService extends IProvider {

    void navigateNoticeList(String targetId, String from, String systemName, String entName);
}
