/*
 * Renders chat items reporting that an account was put under or taken out of someone's trust, with
 * the text worded from the viewer's side. bindView and getContentSummary both call getMsgContent.
 * That method picks one of six sentences from three things: the message type, whether the sender
 * is the trusted user, and whether the cached current user id equals the trusted user. Taps do
 * nothing, and a long press opens the shared action dialog.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.altano.base.cache.Cache;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.UserTrustMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 委托及取消委托成功消息
 */
@ProviderTag(messageContent = UserTrustMessage.class,
        centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class UserTrustMessageProvider extends IContainerItemProvider.MessageProvider<UserTrustMessage> {


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);
    }

    @Override
    public void bindView(View view, int position, UserTrustMessage userTrustMessage, UIMessage uiMessage) {
        CommonServiceMessageView messageView = (CommonServiceMessageView) view;
        // The time shown is the send time formatted by Utils.resetTime; no sub line is set for
        // this kind of message.
        messageView.resetBaseInfo(Color.parseColor("#54698D"), "账号托管", "账号托管",
                Utils.resetTime(uiMessage.getSentTime()));
        messageView.setMainInfo(getMsgContent(userTrustMessage));
    }

    @Override
    public Spannable getContentSummary(UserTrustMessage userTrustMessage) {
        return new SpannableString(getMsgContent(userTrustMessage));
    }

    @Override
    public void onItemClick(View view, int position, UserTrustMessage userTrustMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, UserTrustMessage userTrustMessage,
                                UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);
    }

    public String getMsgContent(UserTrustMessage message) {
        StringBuilder builder = new StringBuilder();
       // A missing cached id is replaced so that the equals calls below always have a non-null
       // receiver.
       String userId =  (String) Cache.get("CacheKey_USER_ID");
        if (userId == null) {
            userId = "";
        }
        // Any type other than "trust" is treated as a cancellation.
        if (message.getType().equals("trust")) {
            // Matching sender and trusted user names mean the sender acted on their own account,
            // so the viewer is the one gaining or losing the trust.
            if (message.getSend_user_name().equals(message.getTrusted_user_name())) {
                builder.append(message.getSend_user_name())
                        .append("已将账号托管给您");
            } else {
                // If the viewer is the trusted user, the sender handled the viewer's account, and
                // the text names the trust user as the other party. For example, sender "A" and
                // trust user "C" give "A已将您的账号托管给C".
                if (userId.equals(message.getTrusted_user())) {
                    builder.append(message.getSend_user_name())
                            .append("已将您的账号托管给").append(message.getTrust_user_name());
                } else {
                    // Otherwise the viewer is taken as the one receiving trust over the trusted
                    // user's account.
                    builder.append(message.getSend_user_name())
                            .append("已将").append(message.getTrusted_user_name()).append("的账号托管给您");
                }

            }
        } else {
            if (message.getSend_user_name().equals(message.getTrusted_user_name())) {
                builder.append(message.getSend_user_name())
                        .append("取消了您对其账号的托管");
            }else{
                // Mirrors the trust branch: the viewer as trusted user is told who lost the trust,
                // and anyone else is told they lost their own trust.
                if (userId.equals(message.getTrusted_user())) {
                    builder.append(message.getSend_user_name())
                            .append("取消了").append(message.getTrust_user_name()).append("对您账号的托管");
                } else {
                    builder.append(message.getSend_user_name())
                            .append("取消了您对").append(message.getTrusted_user_name()).append("账号的托管");
                }
            }
        }
        return builder.toString();
    }
}
