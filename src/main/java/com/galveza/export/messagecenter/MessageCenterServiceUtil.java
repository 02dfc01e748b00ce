/*
 * Opens the message centre's notice list through its routed provider, and does nothing when no
 * provider is registered.
 */
package com.galveza.export.messagecenter;

import com.galveza.export.RouterHelper;

public class MessageCenterServiceUtil {

    /**
     * The four arguments pass unchanged to the provider's navigateNoticeList.
     */
    public static void navigateNoticeList(String targetId, String from, String systemName, String entName) {
        IMessageCenterApiService service = RouterHelper.service(IMessageCenterApiService.class);
        if (service != null) {
            service.navigateNoticeList(targetId, from, systemName, entName);
        }
    }
}
