/*
 * Process-wide singleton holding one optional ResendMessageListener that callers set and later
 * read back through getInstance. The instance is created when SingletonHolder is first loaded. The
 * listener stays null until set.
 */
package com.galveza.itr;

public class GalveZaIMManager {
    public static GalveZaIMManager getInstance() {
        return GalveZaIMManager.SingletonHolder.sInstance;
    }

    private ResendMessageListener messageListener = null;

    public ResendMessageListener getMessageListener() {
        return messageListener;
    }

    public void setMessageListener(ResendMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public static class SingletonHolder {
        public static GalveZaIMManager sInstance = new GalveZaIMManager();

        private SingletonHolder() {

        }
    }
}
