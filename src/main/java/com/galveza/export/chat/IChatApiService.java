/*
 * Declares the chat entry points other parts reach through the ARouter provider. A private chat
 * can start from a target id alone, or from a context, IM user id, name and needAction flag.
 */
package com.galveza.export.chat;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The chat part's entry points (provider /chat/api/chat).
 */
public interface IChatApiService extends IProvider {

    void startPrivateChat(String targetId);

    void startPrivateChat(Context context, String imUserId, String userName, boolean needAction);

    void startGroupChat(String groupId);

    void refreshUserInfoCache(String imUserId, String name, String avatar);
}
