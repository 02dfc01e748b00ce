package com.galveza.export.chat;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;

/**
 * The chat part's screens (group /chat) and its API provider.
 */
public class ChatServiceUtil {

    /** The chat provider, or null when this build has no chat. */
    public static IChatApiService getChatApiService() {
        return RouterHelper.service(IChatApiService.class);
    }

    /**
     * The address list that forwards something into a conversation. Callers pass the share
     * entity second and isShare ninth; the other arguments are optional extras, left out when null.
     * A caller that passes its activity first and a request code last (the @-member picker) starts
     * the list from that activity for a result: the conversation picked ("targetId", "name").
     */
    public static void navigateChatAddress(Object messages, Object entity, Object targetId, Object conversationType,
                                           Object title, Object content, Object imageUrl, Object url, boolean isShare,
                                           Object extra, Boolean isImage, Object from) {
        Postcard postcard = RouterHelper.build("/chat/ChatAddressListActivity").withBoolean("isShare", isShare);
        // An Activity in the first slot marks a for-result caller, and it is then not sent as the
        // "messages" extra.
        Activity caller = messages instanceof Activity ? (Activity) messages : null;
        if (caller == null) {
            RouterHelper.put(postcard, "messages", messages);
        }
        RouterHelper.put(postcard, "entity", entity);
        RouterHelper.put(postcard, "targetId", targetId);
        RouterHelper.put(postcard, "conversationType", conversationType);
        RouterHelper.put(postcard, "title", title);
        RouterHelper.put(postcard, "content", content);
        RouterHelper.put(postcard, "imageUrl", imageUrl);
        RouterHelper.put(postcard, "url", url);
        RouterHelper.put(postcard, "extra", extra);
        RouterHelper.put(postcard, "isImage", isImage);
        RouterHelper.put(postcard, "from", from);
        // Only an Integer from counts as a request code. Any other value, or no activity, starts
        // the list with no result. from is still sent as the "from" extra either way.
        if (caller != null && from instanceof Integer) {
            postcard.navigation(caller, (Integer) from);
        } else {
            postcard.navigation();
        }
    }

    public static void navigateQiChat() {
        RouterHelper.build("/chat/QiChatActivity").navigation();
    }

    public static void navigateFavoriteMsg() {
        RouterHelper.build("/chat/FavoriteMsgActivity").navigation();
    }

    public static void navigateConversationSettingPage() {
        RouterHelper.build("/chat/ConversationSettingActivity").navigation();
    }

    public static void navigatePushSettingPage() {
        RouterHelper.build("/chat/PushSettingActivity").navigation();
    }

    /**
     * Each value goes under the key shown, and the search screen looks them up by these exact
     * names.
     */
    public static void navigateMessageSearch(String targetId, String name, String entId, int conversationType, boolean isGroup) {
        RouterHelper.build("/chat/MessageSearchActivity").withString("targetId", targetId).withString("name", name)
                .withString("entId", entId).withInt("conversationType", conversationType).withBoolean("isGroup", isGroup).navigation();
    }
}
