/*
 * Renders chat items that warn of password expiry and opens the password change screen on tap. The
 * message content is a JSON string: its "title" field fills the main line, and its "content" field
 * fills both the sub line and the conversation-list summary. The view comes from
 * CommonServiceMessageView as in the other service providers, and a long press opens its shared
 * action dialog.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.PasswordExpirationReminderMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = PasswordExpirationReminderMessage.class,
        centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class PasswordExpirationReminderMessageProvider extends IContainerItemProvider
        .MessageProvider<PasswordExpirationReminderMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);
    }

    @Override
    public void bindView(View view, int position, PasswordExpirationReminderMessage message, UIMessage uiMessage) {
        CommonServiceMessageView messageView = (CommonServiceMessageView) view;
        // 0xFF65CAE4 is an ARGB int with full alpha, the same form Color.parseColor returns, so no
        // string parsing is needed.
        messageView.resetBaseInfo(0xFF65CAE4, "密码安全", "密码安全", Utils.resetTime(uiMessage.getSentTime()));
        // The content string is parsed again for each field; with fastjson, getString returns null
        // when the key is absent.
        messageView.setMainInfo(JSONObject.parseObject(message.getContent()).getString("title"));
        messageView.setSubInfo(JSONObject.parseObject(message.getContent()).getString("content"));
    }

    @Override
    public Spannable getContentSummary(PasswordExpirationReminderMessage message) {
        String msg = JSONObject.parseObject(message.getContent()).getString("content"); //修改密码提醒
        return new SpannableString(msg);
    }

    @Override
    public void onItemClick(View view, int position, PasswordExpirationReminderMessage message, UIMessage uiMessage) {
        // A repeated tap inside the fast-click window is ignored, so the route is not pushed
        // twice.
        if (FastClickUtil.isFastDoubleClick()){
            return;
        }
        //点击修改密码
        ARouter.getInstance().build("/ayprivate/ModifyPasswordActivity")
                .navigation();
    }

    @Override
    public void onItemLongClick(View view, int position, PasswordExpirationReminderMessage message, UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);
    }

}
