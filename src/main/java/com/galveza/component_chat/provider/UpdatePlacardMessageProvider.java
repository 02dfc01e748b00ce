/*
 * Supplies the group-placard card's label and accent colour to TextNoticeCardProvider, which
 * draws, summarises and handles taps for UpdatePlacardMessage.
 */
package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.UpdatePlacardMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * A group placard update as a service card.
 */
@ProviderTag(messageContent = UpdatePlacardMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class UpdatePlacardMessageProvider extends TextNoticeCardProvider<UpdatePlacardMessage> {

    @Override
    protected String label() {
        // Shown on the card and used as the summary prefix "[群公告] ".
        return "群公告";
    }

    @Override
    protected int color() {
        return 0xfff5a623;
    }
}
