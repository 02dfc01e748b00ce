package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.RoleChangeMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * Role change notice. The current name of the @Deprecated OldRoleChangeMessageProvider, whose bubble it draws for RoleChangeMessage.
 */
@ProviderTag(messageContent = RoleChangeMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RoleChangeMessageProvider extends OldRoleChangeMessageProvider {
}
