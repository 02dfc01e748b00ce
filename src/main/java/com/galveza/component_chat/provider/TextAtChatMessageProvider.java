package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.TextAtChatMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * Bubble of text @-mentions. The current name of the @Deprecated OldTextAtChatMessageProvider, whose bubble it draws for TextAtChatMessage.
 */
@ProviderTag(messageContent = TextAtChatMessage.class, showSummaryWithName = false)
public class TextAtChatMessageProvider extends OldTextAtChatMessageProvider {
}
