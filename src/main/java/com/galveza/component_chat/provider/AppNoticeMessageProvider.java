/*
 * Supplies the app-notice card's label and accent colour to TextNoticeCardProvider, which draws,
 * summarises and handles taps for AppNoticeMessage.
 */
package com.galveza.component_chat.provider;

import com.galveza.component_chat.models.AppNoticeMessage;

import io.rong.imkit.model.ProviderTag;

/**
 * An application's notice as a service card.
 */
@ProviderTag(messageContent = AppNoticeMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class AppNoticeMessageProvider extends TextNoticeCardProvider<AppNoticeMessage> {

    @Override
    protected String label() {
        // Shown on the card and used as the summary prefix "[应用通知] ".
        return "应用通知";
    }

    @Override
    protected int color() {
        return 0xff4680ff;
    }
}
