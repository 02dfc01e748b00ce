/*
 * Draws a QuoteTextMessage as one TextView, with the reply on the first line and the quoted sender
 * and text below it in corner brackets. The conversation summary is the reply text alone. Only a
 * long press acts.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.appresource.entity.QuoteTextMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * A reply that quotes another message: the reply's text over the quoted sender's name and text;
 * a long press offers the quote's actions (forward, copy, quote, delete).
 */
@ProviderTag(messageContent = QuoteTextMessage.class, showReadState = true)
public class QuoteMessageProvider extends IContainerItemProvider.MessageProvider<QuoteTextMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        TextView view = new TextView(context);
        view.setTextColor(0xff333333);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    @Override
    public void bindView(View view, int position, QuoteTextMessage data, UIMessage message) {
        ((TextView) view).setText(data.getContent() + "\n「" + data.getQuoteUserName() + "：" + data.getQuoteContent() + "」");
    }

    @Override
    public Spannable getContentSummary(QuoteTextMessage data) {
        // A null reply becomes an empty summary rather than the text "null".
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    /**
     * Taps are ignored; only the long press below does anything.
     */
    @Override
    public void onItemClick(View view, int position, QuoteTextMessage data, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, QuoteTextMessage data, UIMessage message) {
        // Passes the conversation's target id and the whole Message, not just the quote content.
        com.galveza.component_chat.MessageActionPopUtils.showQuoteMessageOperation(view.getContext(), message.getTargetId(), message.getMessage());
    }
}
