/*
 * Callback that receives a Rong IM Message to resend; GalveZaIMManager holds one instance.
 */
package com.galveza.itr;

import io.rong.imlib.model.Message;

public interface ResendMessageListener {
    void resendMessage(Message message);
}
