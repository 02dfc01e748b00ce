/*
 * Supplies the work-message card's label and accent colour to TextNoticeCardProvider, which draws,
 * summarises and handles taps for QYWorkMessage.
 */
package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.QYWorkMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * A work message as a service card.
 */
@ProviderTag(messageContent = QYWorkMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class QYWorkMessageProvider extends TextNoticeCardProvider<QYWorkMessage> {

    @Override
    protected String label() {
        // Shown on the card and used as the summary prefix "[工作消息] ".
        return "工作消息";
    }

    @Override
    protected int color() {
        return 0xff35b87f;
    }
}
