/*
 * Renders account-hosting messages as a service card that is centered horizontally. It follows the
 * same pattern as the password reminder provider. The header shows the app name, the message's own
 * created time and the enterprise name, followed by the main and sub info. Long-press actions come
 * from MessageActionUtils. A tap reaches onItemClick, which does nothing and reports the click as
 * not handled.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.altano.base.utils.Utils;
import com.galveza.component.selectText.SelectHelp;
import com.galveza.component.selectText.SelectManager;
import com.galveza.component.selectText.bind.SelectBind;
import com.galveza.component.selectText.listener.OnOperateListener;
import com.galveza.component.selectText.model.SelectOption;
import com.galveza.component_chat.models.QYUserTrustMessage;
import com.galveza.component_chat.utils.MessageActionUtils;
import com.galveza.component_chat.view.CommonServiceMessageView;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class QYUserTrustMessageProvider extends BaseMessageItemProvider<QYUserTrustMessage> {

  /**
   * Sets the shared mConfig flags: no name in the summary and no portrait.
   */
  public QYUserTrustMessageProvider() {
    mConfig.showSummaryWithName = false;
    //不显示头像。
    mConfig.showPortrait = false;
    //居中在水平轴上。
    mConfig.centerInHorizontal = true;

  }

  @Override
  public boolean isMessageViewType(MessageContent messageContent) {
    // Returning true only for QYUserTrustMessage sends these messages to this provider.
    return messageContent instanceof QYUserTrustMessage;
  }

  @Override
  public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
    // Every row gets a new card, and bind casts the holder's convert view back to that card.
    View serviceMessageView = CommonServiceMessageView.create(group.getContext());
    return new ViewHolder(serviceMessageView.getContext(), serviceMessageView);
  }

  @Override
  public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder viewHolder1, QYUserTrustMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
    CommonServiceMessageView serviceMessageView = (CommonServiceMessageView) holder.getConvertView();

    // The time comes from the content's created time, not from the message's sent time. A
    // non-empty enterprise name also shows the header divider. bindHeader hides the sub-info row,
    // so setSubInfo must run after it to show that row again.
    serviceMessageView.bindHeader(0xFF54698D, "账号托管", content.getApp_name(), Utils.resetTime(content.getCreated_time()), content.getEnt_name());

    serviceMessageView.setMainInfo(content.getMain_info());
    serviceMessageView.setSubInfo(content.getSub_info());

    // A tap on the card root is forwarded to onItemClick through onContentClick.
    serviceMessageView.getRoot().setOnClickListener(v -> onContentClick(holder, content, uiMessage, position, list, iViewProviderListener, v));

    // Adds long-press selection to the card root. The available actions depend on the underlying
    // message.
    SelectBind selectBind = new SelectBind(serviceMessageView.getRoot(),uiMessage);
    selectBind.setOperateListener(new OnOperateListener() {
      @Override
      public List<SelectOption> getOperateList() {
        return MessageActionUtils.getMessageAction(uiMessage.getMessage());
      }

      @Override
      public void onOperate(SelectOption selectOption) {
        MessageActionUtils.dealMessageAction(selectOption,holder.getContext(),uiMessage.getMessage());
        // Clears the active selection after an action has run. A null helper means nothing is
        // selected.
        SelectHelp selectHelp= SelectManager.getInstance().get();
        if (selectHelp != null){
          selectHelp.clearSelect();
        }
      }
    });
    selectBind.bind();
  }

  /**
   * Matches the click listener's arguments to onItemClick. The View argument is not used.
   */
  private void onContentClick(ViewHolder holder, QYUserTrustMessage content, UiMessage uiMessage1, int position, List list, IViewProviderListener listener, View v) {

    onItemClick(holder, content, uiMessage1, position, list, listener);
  }

  @Override
  public Spannable getSummarySpannable(Context context, QYUserTrustMessage content) {
    // Summary text comes from getContent rather than from the card's main or sub info.
    return new SpannableString(content.getContent());
  }

  @Override
  public boolean onItemClick(ViewHolder holder, QYUserTrustMessage content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
    // A tap has no action here, and returning false marks it as not handled.
    return false;
  }
}
