/*
 * Renders password-security reminder messages in the Rong IM message list as a service card. The
 * provider claims only that message class and gives each row a fresh CommonServiceMessageView. It
 * fills the card's header, main text and sub text from the message content. A tap on the card goes
 * through onContentClick to onItemClick, which opens the modify-password page. A long-press offers
 * the actions from MessageActionUtils, and any active text selection is cleared once an action has
 * run.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component.selectText.SelectHelp;
import com.galveza.component.selectText.SelectManager;
import com.galveza.component.selectText.bind.SelectBind;
import com.galveza.component.selectText.listener.OnOperateListener;
import com.galveza.component.selectText.model.SelectOption;
import com.galveza.component_chat.models.QYPasswordSecurityRemindMessage;
import com.galveza.component_chat.utils.MessageActionUtils;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class QYPasswordSecurityRemindMessageProvider extends BaseMessageItemProvider<QYPasswordSecurityRemindMessage> {

 /**
  * Sets flags in the base provider's shared mConfig. This card shows no sender name in its summary
  * and no portrait, and it is not centered horizontally.
  */
 public QYPasswordSecurityRemindMessageProvider() {
  mConfig.showSummaryWithName = false;
  //不显示头像。
  mConfig.showPortrait = false;
  mConfig.centerInHorizontal = false;

}

@Override
public boolean isMessageViewType(MessageContent messageContent) {
 // The adapter asks every provider this question, so returning true for this class alone sends
 // these messages here.
 return messageContent instanceof QYPasswordSecurityRemindMessage;
}

@Override
public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
 // The holder's convert view is this card, which is what lets bindMessageContentViewHolder cast it
 // back.
 View serviceMessageView = CommonServiceMessageView.create(group.getContext());
 return new ViewHolder(serviceMessageView.getContext(), serviceMessageView);
}

@Override
public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder viewHolder1, QYPasswordSecurityRemindMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
 // This cast holds only because onCreateMessageContentViewHolder always builds a
 // CommonServiceMessageView.
 CommonServiceMessageView serviceMessageView = (CommonServiceMessageView) holder.getConvertView();

 // bindHeader hides the sub-info view, so setSubInfo must run after it for the sub line to show.
 serviceMessageView.bindHeader(0xFF65CAE4, "密码安全", content.getNew_app_title(), Utils.resetTime(uiMessage.getMessage().getSentTime()), null);
 serviceMessageView.setMainInfo(content.getNew_main_content());
 serviceMessageView.setSubInfo(content.getBody());

 // A tap anywhere on the card root is passed on to onItemClick.
 serviceMessageView.getRoot().setOnClickListener(v -> onContentClick(holder, content, uiMessage, position, list, iViewProviderListener, v));

 // Adds long-press selection to the card root for this message. The listener supplies the list of
 // actions and handles the one the user picks.
 SelectBind selectBind = new SelectBind(serviceMessageView.getRoot(), uiMessage);
 selectBind.setOperateListener(new OnOperateListener() {
  @Override
  public List<SelectOption> getOperateList() {
   return MessageActionUtils.getMessageAction(uiMessage.getMessage());
  }

  @Override
  public void onOperate(SelectOption selectOption) {
   MessageActionUtils.dealMessageAction(selectOption, holder.getContext(), uiMessage.getMessage());
   // After the action runs, clears the selection held by the current SelectHelp. A null helper
   // means no selection is active.
   SelectHelp selectHelp = SelectManager.getInstance().get();
   if (selectHelp != null) {
    selectHelp.clearSelect();
   }
  }
 });
 selectBind.bind();
}

/**
 * Adapts the click listener to onItemClick's signature. The View is not passed on, and the boolean
 * result is dropped.
 */
private void onContentClick(ViewHolder holder, QYPasswordSecurityRemindMessage content, UiMessage uiMessage1, int position, List list, IViewProviderListener listener, View v) {
 onItemClick(holder, content, uiMessage1, position, list, listener);
}

@Override
public Spannable getSummarySpannable(Context context, QYPasswordSecurityRemindMessage content) {
 // The summary text comes from getContent, not from the card's title or body fields.
 return new SpannableString(content.getContent());
}

@Override
public boolean onItemClick(ViewHolder holder, QYPasswordSecurityRemindMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
 // FastClickUtil throttles repeated taps, so a quick second tap does not open the page again.
 if (!FastClickUtil.isFastDoubleClick()) {
  AyPrivateServiceUtil.navigateModifyPasswordPage(false);
 }
 // Returns true on every tap, including a throttled one, so the click always counts as handled.
 return true;
}
}
