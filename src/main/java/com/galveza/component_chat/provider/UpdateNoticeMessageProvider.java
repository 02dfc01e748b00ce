package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.UpdateNoticeMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * A group's notice-updated line.
 */
@ProviderTag(messageContent = UpdateNoticeMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class UpdateNoticeMessageProvider extends TextNoticeLineProvider<UpdateNoticeMessage> {
}
