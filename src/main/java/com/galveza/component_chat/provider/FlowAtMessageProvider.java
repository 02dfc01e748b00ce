package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.FlowAtChatMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * Bubble of workflow @-mentions. The current name of the @Deprecated OldFlowAtMessageProvider, whose bubble it draws for FlowAtChatMessage.
 */
@ProviderTag(messageContent = FlowAtChatMessage.class, showSummaryWithName = false)
public class FlowAtMessageProvider extends OldFlowAtMessageProvider {
}
