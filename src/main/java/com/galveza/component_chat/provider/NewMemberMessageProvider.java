package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.NewMemberMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * A group's new-member line.
 */
@ProviderTag(messageContent = NewMemberMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class NewMemberMessageProvider extends TextNoticeLineProvider<NewMemberMessage> {
}
