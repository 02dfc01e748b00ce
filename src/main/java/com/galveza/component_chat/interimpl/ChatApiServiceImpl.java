package com.galveza.component_chat.interimpl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galveza.baseview.AppManager;
import com.galveza.export.chat.IChatApiService;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The chat part's provider (/chat/api/chat): opens private and group chats for other parts and
 * refreshes the IM's cached name and avatar of a user. Chats open over the top screen, else over
 * the application.
 */
public class ChatApiServiceImpl implements IChatApiService {
    /**
     * Set by init; used only when no activity is on top.
     */
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * The top activity when there is one. Otherwise the init context, which is still null if init
     * has not run.
     */
    private Context host() {
        Activity top = AppManager.getAppManager().currentActivity();
        return top != null ? top : context;
    }

    @Override
    public void startPrivateChat(String targetId) {
        // The title comes from the IM's cache, and null is passed when the user is not cached.
        UserInfo info = RongContext.getInstance().getUserInfoFromCache(targetId);
        RongIM.getInstance().startPrivateChat(host(), targetId, info == null ? null : info.getName());
    }

    /** needAction: the calling screen closes once the chat is open (the chat replaces the card). */
    @Override
    public void startPrivateChat(Context context, String imUserId, String userName, boolean needAction) {
        RongIM.getInstance().startPrivateChat(context, imUserId, userName);
        // Only an Activity can be finished; any other context is left as it is.
        if (needAction && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void startGroupChat(String groupId) {
        Group group = RongContext.getInstance().getGroupInfoFromCache(groupId);
        RongIM.getInstance().startGroupChat(host(), groupId, group == null ? null : group.getName());
    }

    @Override
    public void refreshUserInfoCache(String imUserId, String name, String avatar) {
        // An empty avatar becomes a null Uri rather than a parsed empty string.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(imUserId, name, TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar)));
    }
}
